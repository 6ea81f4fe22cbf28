package app.signup

import app.ui.helpers.UiHelpers
import app.util.AppUtils
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import kotlinx.coroutines.flow.FlowCollector

class ConfirmPurchaseCollector(val fragment: ConfirmPurchaseFragment) : FlowCollector<ConfirmPurchaseState> {
    override suspend fun emit(value: ConfirmPurchaseState) {
        // Any status not listed leaves navigation unchanged.
        when (value.status) {
            Success -> {
                // Personalised onboarding starts at AddParent. Otherwise the flow goes straight to
                // adding a child.
                if (value.isPersonalisedOnboarding) {
                    val initialScreen = ParentIntroductionFragment.ScreenParent.AddParent
                    UiHelpers.findNavController(fragment).navigate(
                        ConfirmPurchaseToParentIntroductionAction(initialScreen)
                    )
                } else {
                    AppUtils.navigate(R.id.action_confirmPurchaseFragment_to_addChildFragment, UiHelpers.findNavController(fragment))
                }
            }
            NoCommitment -> {
                // The dismiss intent reaches the view model before the fragment navigates away.
                fragment.viewModel.onIntent(DismissIntent)
                AppUtils.navigate(
                    R.id.action_confirmPurchaseFragment_to_onboardingFragment,
                    UiHelpers.findNavController(fragment)
                )
            }
            LogoutSubscription -> AppUtils.navigate(R.id.action_confirmPurchaseFragment_to_localLaunchFragment, UiHelpers.findNavController(fragment))
            else -> Unit
        }
    }
}
