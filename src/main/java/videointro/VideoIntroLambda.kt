/*
 * Zero-argument callback chosen by mode: mode 0 logs the user out, hides the error dialog,
 * navigates to the start destination and returns Unit. Any other mode does nothing and returns the
 * fragment.
 */
package videointro

import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment

class VideoIntroLambda(private val videointrofragment: VideoIntroFragment, private val mode: Int): Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                // Clear the current user, hide the error dialog and move on
                videointrofragment.viewModel.userRepository.logout()
                val uiState = videointrofragment.viewModel.uiState
                uiState.value = uiState.value.copy(showErrorDialog = false)
                videointrofragment.navigateToStartDestination()
                Unit
            }
            else -> videointrofragment
        }
    }
}
