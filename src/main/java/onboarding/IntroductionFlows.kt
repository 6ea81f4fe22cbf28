/*
 * Returns coroutine blocks that a fragment runs to react to its onboarding view model's state. The
 * child block delegates to ChildIntroductionCollector. The parent block collects uiState and, on
 * each terminal status, resets the view model and navigates; when the child's landing page is the
 * target, it queues deep links first.
 */
package onboarding

import com.velnevo.readingeggs.android.R
import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.onboarding.ActionPersonalisedOnboardingParentFragmentToHomeFragment
import app.onboarding.ChildIntroductionCollector
import app.onboarding.LogoutAction
import app.onboarding.OnNavigateToDashBoardAction
import app.onboarding.OnNavigateToStudentLandingPageAction
import app.onboarding.ResetAction
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import deeplink.DeepLinkData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the child flow's state while the fragment's view lives (ChildIntroductionCollector,
 * StateCollector kind 11): stores the recommendation, opens the kidSAFE page, logs out, and leaves
 * for home when the view model says so.
 */
fun ChildIntroductionFlow(fragment: ChildIntroductionFragment, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    ChildIntroductionCollector(fragment).collectState()
}

/**
 * Reacts to the parent flow's state: logs out, or opens home on the dashboard or, for the child's
 * landing page, with the student's login links queued as deep links.
 */
fun ParentIntroductionFlow(fragment: ParentIntroductionFragment, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.uiState.collect { state ->
        val redirectUrl = state.redirectUrl
        // A non-blank redirectUrl opens home there with the flag true; a null or blank one falls
        // back to the nextgen login path with false.
        val home = if (!redirectUrl.isNullOrBlank()) {
            HomeWebviewDestination(redirectUrl, true)
        } else {
            HomeWebviewDestination("/login?android-no-intercept&login_provider=nextgen_blake", false)
        }
        // Any other status leaves the screen as it is.
        when (state.status) {
            LogoutAction.INSTANCE -> {
                // Each branch that leaves this screen sends ResetAction before navigating away.
                fragment.viewModel.handleIntent(ResetAction)
                fragment.findNavController().navigate(R.id.action_personalisedOnboardingParentFragment_to_launcherFragment)
            }
            OnNavigateToDashBoardAction.INSTANCE -> {
                fragment.viewModel.handleIntent(ResetAction)
                fragment.findNavController().navigate(ActionPersonalisedOnboardingParentFragmentToHomeFragment(home))
            }
            OnNavigateToStudentLandingPageAction.INSTANCE -> {
                val student = state.recommendation
                // Queued before navigating, so the home web view finds them when its pages finish;
                // the student login page is first in line.
                fragment.deepLinkManager.pendingLinks.add(
                    DeepLinkData(null, "https://app.example/parent/student_logins/" + student?.studentId)
                )
                // With a landing page, the student logs in and returns to it.
                val link = student?.studentLandingUrl?.let { Uri.parse(it) }
                // Keeps the landing URL's scheme and host and passes its path as return_to: a path
                // "/students/abc" gives return_to=/students/abc. The path is not encoded, and any
                // query or fragment is dropped.
                if (link != null) {
                    fragment.deepLinkManager.pendingLinks.add(
                        DeepLinkData(null, "${link.scheme}://${link.host}/login?login_provider=nextgen_blake&return_to=${link.path}")
                    )
                }
                fragment.viewModel.handleIntent(ResetAction)
                fragment.findNavController().navigate(ActionPersonalisedOnboardingParentFragmentToHomeFragment(home))
            }
            else -> {}
        }
    }
}
