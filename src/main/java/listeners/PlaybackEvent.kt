/*
 * Releases a camera frame when its Play services task finishes.
 */
package listeners

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Complete listener of a Play services Task; kind 5 closes the camera frame (target, an ImageProxy)
 * once its analysis has finished, whatever the outcome, so the camera can deliver the next one.
 */
class PlaybackEvent<T>(val target: Any, val kind: Int) : OnCompleteListener<T> {

    /**
     * Runs on success, failure and cancellation alike, so a failed analysis still frees the frame.
     */
    override fun onComplete(task: Task<T>) {
        (target as ImageProxy).close()
    }
}
