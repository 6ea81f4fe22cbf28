/*
 * Turns each create-account UI state into an action on the owning CreateAccountFragment: analytics
 * and navigation after a successful account, a guarded back-pop, or a jump to the local launch
 * screen. The handler keeps no state of its own. It reads remote config, the trackers, the nav
 * controller and the view model from the fragment on every call. Failure, email-taken, idle,
 * loading and network-outage statuses cause nothing in this handler.
 */
package app.signup

import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import app.consent.ConsentManager
import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import app.signup.AccountCreationGenericFailure.INSTANCE as GenericFailure
import app.signup.AccountCreationSuccess.INSTANCE as AccountCreationSuccess
import app.signup.EmailTakenError.INSTANCE as EmailTakenError
import app.signup.GoToLogin.INSTANCE as GoToLogin
import app.signup.IdleAccount.INSTANCE as IdleAccount
import app.signup.LoadingAccount.INSTANCE as LoadingAccount
import app.signup.NavBack.INSTANCE as NavBack
import app.signup.NetworkOutage.INSTANCE as NetworkOutage

class AccountStateHandler(val fragment: CreateAccountFragment) {
    suspend fun handle(state: CreateAccountUiState) {
        when (state.status) {
            AccountCreationSuccess -> {
                // When isUsercentricsEnabled is true, the completion work is handed to
                // runIfNotStudent instead of the tracking and navigation below. The cast throws
                // ClassCastException unless eventTracker implements ConsentManager.
                if (fragment.firebaseRemoteConfigRepo.isUsercentricsEnabled()) {
                    (fragment.eventTracker as ConsentManager).runIfNotStudent(CreateAccountCompleteAction(fragment))
                } else {
                    fragment.postHogAnalyticsTracker.trackFeatureFlagCalled()
                    fragment.parentOnlyAnalyticsTracker.track(SimpleAnalyticsEvent(AnalyticsEventType.CREATE_PARENT_ACCOUNT, null))
                    // With personalised onboarding on, the user goes to the child introduction
                    // flow starting at the ChildIntroduction screen. With it off, the user goes
                    // straight to adding a child.
                    if (fragment.firebaseRemoteConfigRepo.isPersonalisedOnboardingEnabled()) {
                        fragment.findNavController().navigate(
                            ChildIntroductionAction(ChildIntroductionFragment.Screen.ChildIntroduction)
                        )
                    } else {
                        fragment.findNavController().navigate(R.id.action_createAccountFragment_to_addChildFragment)
                    }
                }
            }
            GenericFailure -> null
            EmailTakenError -> null
            IdleAccount -> null
            LoadingAccount -> null
            NavBack -> {
                // The back stack is popped unless eventLog holds true. Null and false both pop,
                // and only true keeps the user on this screen.
                if (fragment.viewModel.eventLog.value != true) {
                    fragment.findNavController().popBackStack()
                    fragment.firebaseRemoteConfigRepo
                }
            }
            NetworkOutage -> null
            GoToLogin -> {
                fragment.findNavController().navigate(R.id.action_createAccountFragment_to_localLaunchFragment)
            }
        }
    }
}
