/*
 * Click-style callback that starts one coroutine in the given scope on each call and returns
 * without waiting for it. The index chooses the coroutine body, and each body receives the shared
 * CommitmentLoader. Index 0 runs its body inline: it reads the loader's counter and calls
 * CommitmentLoader.load with that value. Indices 1 to 8 each launch their own named coroutine
 * class, and any other index launches ReloadSuspendLambda. Repeated calls start separate
 * coroutines, which can run side by side.
 */
package app.auth

import app.onboarding.LoadStudentsCoroutine
import app.onboarding.RefreshRecommendationCoroutine
import app.onboarding.RefreshSuspendLambda
import app.onboarding.ReloadStudentsLambda
import app.onboarding.ReloadSuspendLambda
import app.signup.LoadPlanCoroutine
import app.signup.RefreshCoroutine
import app.signup.SuspendRefreshAltJob
import app.signup.SuspendRefreshJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import loader.CommitmentLoader

internal class LaunchNavigationLambda(
    private val scope: CoroutineScope,
    private val model: CommitmentLoader,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> scope.launch {
                // The counter is read when the coroutine body runs, not when invoke is called.
                val value = model.counter.current()
                CommitmentLoader.load(model, value)
            }
            1 -> scope.launch(block = SuspendRefreshJob(model, null))
            2 -> scope.launch(block = RefreshCoroutine(model, null))
            3 -> scope.launch(block = LoadPlanCoroutine(model, null))
            4 -> scope.launch(block = SuspendRefreshAltJob(model, null))
            5 -> scope.launch(block = LoadStudentsCoroutine(model, null))
            6 -> scope.launch(block = RefreshRecommendationCoroutine(model, null))
            7 -> scope.launch(block = ReloadStudentsLambda(model, null))
            8 -> scope.launch(block = RefreshSuspendLambda(model, null))
            else -> scope.launch(block = ReloadSuspendLambda(model, null))
        }
    }
}
