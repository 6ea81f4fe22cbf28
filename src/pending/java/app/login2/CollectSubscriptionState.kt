/*
 * Collects the welcome fragment's SubscriptionViewModel state into a StateCollector. A StateFlow
 * collection never completes, so this suspends until cancelled.
 */
package app.login2

import app.ui.state.StateCollector
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment

internal suspend fun collectSubscriptionState(
    fragment: WelcomeScreenFragment,
) {

    val stateFlow =
        (fragment.viewModelLazy.value as SubscriptionViewModel)
            .stateFlow


    stateFlow.collect(
        StateCollector(fragment, 14)
    )
}
