/*
 * Reacts to each confirm-purchase state emitted into this collector by navigating away from
 * ConfirmPurchaseFragment. On success, a state marked as personalised onboarding leads to parent
 * introduction starting at AddParent, and any other leads to adding a child. A no-commitment
 * result dismisses in the view model and then goes to onboarding, and a logout goes to the local
 * launch screen. Every other status is ignored.
 */
package app.signup

import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import kotlinx.coroutines.flow.FlowCollector
import app.signup.LogoutSubscription.INSTANCE as LogoutSubscription
import app.signup.NoCommitment.INSTANCE as NoCommitment
import app.signup.Success.INSTANCE as Success

class ConfirmPurchaseCollector(val fragment: ConfirmPurchaseFragment) : FlowCollector<ConfirmPurchaseState> {
    override suspend fun emit(value: ConfirmPurchaseState) {
        when (value.status) {
            Success -> {
                if (value.isPersonalisedOnboarding) {
                    val initialScreen = ParentIntroductionFragment.ScreenParent.AddParent
                    fragment.findNavController().navigate(
                        ConfirmPurchaseToParentIntroductionAction(initialScreen)
                    )
                } else {
                    fragment.findNavController().navigate(R.id.action_confirmPurchaseFragment_to_addChildFragment)
                }
            }
            NoCommitment -> {
                // DismissIntent is handed to the view model before navigate is called.
                fragment.viewModel.processIntent(DismissIntent)
                fragment.findNavController().navigate(
                    R.id.action_confirmPurchaseFragment_to_onboardingFragment
                )
            }
            LogoutSubscription -> fragment.findNavController().navigate(R.id.action_confirmPurchaseFragment_to_localLaunchFragment)
            else -> Unit
        }
    }
}
