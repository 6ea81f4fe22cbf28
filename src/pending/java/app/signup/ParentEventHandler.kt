package app.signup

import app.onboarding.child.OnboardingUi
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment

internal class ParentEventHandler(
    private val fragment: NonCommitmentFragment
) : (ResultStatus?) -> Unit {
    override fun invoke(resultStatus: ResultStatus?) {
        // A null status falls through to the else branch and only logs.
        when (resultStatus) {
            ResultStatus.SUCCESS -> {
                // Throws ClassCastException if the fragment's model is of any other type.
                val viewModel = fragment.viewModel.value as NonCommitmentSignupViewModel
                // Personalised sign-up goes to the parent introduction screen in AddParent mode.
                // Otherwise it goes to verify details.
                if (viewModel.isPersonalised) {
                    val navController = UiHelpers.findNavController(fragment)
                    val screenParent = ParentIntroductionFragment.ScreenParent.AddParent
                    navController.navigate(ToParentIntroduction(screenParent))

                } else {
                    AppUtils.navigateTo(
                        R.id.action_nonCommitmentFragment_to_verifyDetailsFragment,
                        UiHelpers.findNavController(fragment)
                    )
                }
            }
            ResultStatus.ERROR -> {
                // The error dialog tells the user their children's details could not be saved. It
                // is shown with the stored device id.
                Logger3.Default.log("displayErrorDialogIfNeeded")

                val errorDialogConfig = ErrorDialogConfig(
                    StringResource(R.string.title_non_commitment_persists_children_details_error),
                    StringResource(R.string.body_non_commitment_persists_children_details_error),
                    StringResource(R.string.text_button_ok)
                )
                OnboardingUi.showErrorDialog(fragment,
                    errorDialogConfig, fragment.sharedPreferencesStorage.deviceId
                )
            }
            else -> {
                Logger3.Default.log("Unexpected event at NonCommitmentFragment")

            }
        }
    }
}
