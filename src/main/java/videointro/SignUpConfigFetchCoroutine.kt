/*
 * Suspends until the fragment's remote config repository has the "sign_up_screen" key;
 * DelayedFinishCoroutine caps this wait at five seconds.
 */
package videointro

import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment

class SignUpConfigFetchCoroutine(val fragment: VideoIntroFragment) {
    suspend fun run(){
        fragment.apply {
            remoteConfigRepository.waitForKeys(
                setOf(
                    "sign_up_screen"
                )
            )
        }
    }
}
