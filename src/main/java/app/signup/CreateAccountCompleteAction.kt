/*
 * Runs as a no-argument callback after a parent account is created. It reports the feature-flag
 * call and a CREATE_PARENT_ACCOUNT event, then navigates according to a remote-config flag.
 */
package app.signup

import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment

class CreateAccountCompleteAction(val fragment: CreateAccountFragment) : Function0<Unit> {
    override fun invoke() {
        val fragment = fragment
        fragment.postHogAnalyticsTracker.trackFeatureFlagCalled()
        fragment.parentOnlyAnalyticsTracker.track(
            SimpleAnalyticsEvent(
                AnalyticsEventType.CREATE_PARENT_ACCOUNT, null))
        // Both analytics calls run before this check, so they fire on either route. The flag picks
        // the child introduction screen or the parentAct destination.
        if (fragment.firebaseRemoteConfigRepo.isPersonalisedOnboardingEnabled()) {
            val navController = fragment.findNavController()
            val screen = ChildIntroductionFragment.Screen.ChildIntroduction
            val action = ChildIntroductionAction(screen)
            navController.navigate(action)
        } else {
            fragment.findNavController().navigate(R.id.parentAct)
        }
    }
}
