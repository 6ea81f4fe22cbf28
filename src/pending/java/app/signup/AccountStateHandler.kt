package app.signup

import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import app.consent.ConsentManager2
import app.ui.helpers.UiHelpers
import app.util.AppUtils
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment

/**
 * Maps each create-account status to navigation. Statuses with no branch body do nothing here.
 */
class AccountStateHandler(val fragment: CreateAccountFragment) {
    suspend fun handle(state: CreateAccountUiState) {
        when (state.status) {
            AccountCreationSuccess -> {
                // With Usercentrics on, tracking and navigation go through runIfNotStudent instead
                // of running here. The cast throws for any other ConsentManager type.
                if (fragment.firebaseRemoteConfigRepo.isUsercentricsEnabled()) {
                    (fragment.consentManager as ConsentManager2).runIfNotStudent(CreateAccountCompleteAction(fragment))
                } else {
                    fragment.postHogTracker.trackFeatureFlagCalled()
                    fragment.analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.CREATE_PARENT_ACCOUNT, null))
                    // Personalised onboarding opens ChildIntroduction. Otherwise the flow goes
                    // straight to adding a child.
                    if (fragment.firebaseRemoteConfigRepo.isPersonalisedOnboardingEnabled()) {
                        UiHelpers.findNavController(fragment).navigate(
                            ChildIntroductionAction(ChildIntroductionFragment.Screen.ChildIntroduction)
                        )
                    } else {
                        AppUtils.navigate(R.id.action_createAccountFragment_to_addChildFragment, UiHelpers.findNavController(fragment))
                    }
                }
            }
            // These statuses cause no navigation from this handler.
            GenericFailure -> null
            EmailTakenError -> null
            IdleAccount -> null
            LoadingAccount -> null
            NavBack -> {
                // Back is honoured only when isSubmitting is false, so a running submission is not
                // left midway.
                if (fragment.viewModel.formState.isSubmitting.value == false) {
                    UiHelpers.findNavController(fragment).popBackStack()
                    fragment.firebaseRemoteConfigRepo
                }
            }
            NetworkOutage -> null
            GoToLogin -> {
                AppUtils.navigate(R.id.action_createAccountFragment_to_localLaunchFragment, UiHelpers.findNavController(fragment))
            }
        }
    }
}
