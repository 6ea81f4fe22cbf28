/*
 * Schedules a one-off background refresh of subscription details as unique work, so repeated calls
 * at start-up never queue it twice.
 */
package app.camera

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.velnevo.readingeggs.android.domain.workers.RefreshSubscriptionDetails
import java.util.concurrent.TimeUnit

/** Up-front work of the application start. */
object AppHelpers {

    /**
     * Enqueues the unique "RefreshSubscriptionDetails" work (the subscription prices), retried
     * with linear backoff; work already enqueued is kept.
     */
    @JvmStatic
    fun enqueueRefreshSubscriptionWork(workManager: WorkManager) {
        // When the worker asks to retry, linear backoff from the minimum delay waits that delay
        // times the attempt count, e.g. 10 s, then 20 s, then 30 s.
        val request = OneTimeWorkRequest.Builder(RefreshSubscriptionDetails::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .build()
        workManager.enqueueUniqueWork("RefreshSubscriptionDetails", ExistingWorkPolicy.KEEP, request)
    }
}
