package videointro

import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import kotlinx.coroutines.withTimeoutOrNull

class DelayedFinishCoroutine(val videoIntroFragment: VideoIntroFragment) {
    suspend fun run() {
        // Wait up to 5 seconds for the sign-up config before proceeding
        withTimeoutOrNull(5000) {
            SignUpConfigFetchCoroutine(videoIntroFragment).run()
        }

        // Runs after success or timeout, so the config wait never holds navigation past five
        // seconds.
        videoIntroFragment.navigateToStartDestination()
    }
}
