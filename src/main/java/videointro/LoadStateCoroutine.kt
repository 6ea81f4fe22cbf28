/*
 * Suspends until the view model's state carries a dialog outcome, then clears it and either
 * navigates on or raises the error dialog.
 */
package videointro

import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import kotlinx.coroutines.flow.first

class LoadStateCoroutine(private val videoIntroFragment: VideoIntroFragment) {
    suspend fun invoke(){
        // Wait until loading the user has either succeeded or failed
        val loadedState = videoIntroFragment.viewModel.state.first { it.dialogState != null }
        val uiState = videoIntroFragment.viewModel.uiState
        // The outcome is cleared before acting so that it is not handled twice; loadedState keeps
        // its own copy for the when below.
        uiState.value = uiState.value.copy(dialogState = null)
        // Any value other than SUCCEEDED or FAILED falls to the empty branch.
        when (loadedState.dialogState) {
            DialogState.SUCCEEDED -> videoIntroFragment.navigateOnceConfigured()
            DialogState.FAILED -> {
                val errorState = videoIntroFragment.viewModel.uiState
                errorState.value = errorState.value.copy(showErrorDialog = true)
            }
            else -> {}
        }
    }
}
