/*
 * Schedules the subscription check as one-time WorkManager work under a fixed unique name.
 */
package jobs

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.velnevo.readingeggs.android.domain.workers.CheckCurrentSubscriptions
import java.util.concurrent.TimeUnit

/** The core work of the application start. */
object CoreWorkers {

    /**
     * Enqueues the unique "CheckCurrentSubscriptions" work, retried with linear backoff; work
     * already enqueued is kept.
     */
    @JvmStatic
    fun scheduleWork(workManager: WorkManager) {
        // Linear backoff at the smallest allowed delay: each retry waits the minimum delay times
        // the attempt count.
        val request = OneTimeWorkRequest.Builder(CheckCurrentSubscriptions::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .build()
        // KEEP means calling this on every start never stacks duplicate checks while one is
        // pending or running.
        workManager.enqueueUniqueWork("CheckCurrentSubscriptions", ExistingWorkPolicy.KEEP, request)
    }
}
