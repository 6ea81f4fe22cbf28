/*
 * Handles the status reported after the non-commitment screen saves children's details. Success
 * navigates onward, failure shows an error dialog, and any other value, null included, is only
 * logged. The handler keeps the fragment so that navigation and the dialog both run against it.
 */
package app.signup

import androidx.navigation.fragment.NavHostFragment
import app.dialog.ErrorDialogConfig
import app.dialog.TextResource as StringResource
import app.dialog.showErrorDialog
import timber.log.Timber
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment

/**
 * Acts as a plain (ResultStatus?) -> Unit callback, so it can be passed wherever such a lambda is
 * observed.
 */
internal class ParentEventHandler(
    private val fragment: NonCommitmentFragment
) : (ResultStatus?) -> Unit {
    override fun invoke(resultStatus: ResultStatus?) {
        when (resultStatus) {
            ResultStatus.SUCCESS -> {
                // The cast requires the fragment's view model to be a
                // NonCommitmentSignupViewModel, otherwise it throws ClassCastException.
                val viewModel = fragment.viewModel as NonCommitmentSignupViewModel
                // The personalised flow opens the parent introduction in AddParent mode. Otherwise
                // a fixed action id leads to verify details.
                if (viewModel.isPersonalised) {
                    val navController = NavHostFragment.findNavController(fragment)
                    val screenParent = ParentIntroductionFragment.ScreenParent.AddParent
                    navController.navigate(ActionToParentIntroduction(screenParent))

                } else {
                    NavHostFragment.findNavController(fragment).navigate(
                        R.id.action_nonCommitmentFragment_to_verifyDetailsFragment
                    )
                }
            }
            ResultStatus.FAILURE -> {
                Timber.d("displayErrorDialogIfNeeded")

                val errorDialogConfig = ErrorDialogConfig(
                    StringResource(R.string.title_non_commitment_persists_children_details_error),
                    StringResource(R.string.body_non_commitment_persists_children_details_error),
                    StringResource(R.string.text_button_ok)
                )
                // The dialog also receives the device id read from the fragment's preferences
                // storage.
                showErrorDialog(fragment,
                    errorDialogConfig, fragment.sharedPreferencesStorage.getDeviceId()
                )
            }
            else -> {
                // Null and any status other than SUCCESS or FAILURE land here and change no screen
                // state.
                Timber.d("Unexpected event at NonCommitmentFragment")

            }
        }
    }
}
