package R

import android.graphics.SurfaceTexture
import android.view.Surface
import com.velnevo.readingeggs.android.features.main.MainActivity
import java.net.URI
import java.util.UUID

// Runs one of several small tasks, chosen by id, on a target and an argument.
class DispatchRunnable(val id: Int, val target: Any?, val argument: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Ids 17 and 18 pick a branch; any other id falls through to the last one, which releases a
        // Surface and then its SurfaceTexture. Each branch casts target and argument, so a
        // mismatched pair throws ClassCastException.
        when (id) {
            17 -> {
                (target as androidx.work.WorkManager).cancelWorkById(argument as UUID)
            }
            18 -> {
                val mainActivity = target as MainActivity
                val uri = argument as URI
                mainActivity.handleUniversalLink(uri)
            }
            else -> {
                (target as Surface).release()
                (argument as SurfaceTexture).release()
            }
        }
    }
}
