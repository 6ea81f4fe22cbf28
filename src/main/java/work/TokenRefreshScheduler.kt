/*
 * Wraps WorkManager's unique-work call for the TokenRefresh worker under one fixed name.
 */
package work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import com.velnevo.readingeggs.android.domain.workers.TokenRefresh
import java.util.concurrent.TimeUnit

/**
 * Schedules the "TokenRefresh" unique work that refreshes the SSO tokens.
 */
object TokenRefreshScheduler {

    /** Replaces any scheduled refresh with one that runs after [delayMillis]; returns the enqueue operation. */
    @JvmStatic
    fun schedule(workManager: WorkManager, delayMillis: Long = 0L): Operation {
        val request = OneTimeWorkRequest.Builder(TokenRefresh::class.java)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .build()
        // REPLACE cancels any pending or running TokenRefresh work under this name before
        // enqueueing, so repeated calls keep only the newest request. A delay of 0 makes the work
        // eligible to run at once.
        return workManager.enqueueUniqueWork("TokenRefresh", ExistingWorkPolicy.REPLACE, request)
    }
}
