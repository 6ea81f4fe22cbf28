package workspec

import androidx.work.BackoffPolicy
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import work.JobConstraints
import work.JobData

/**
 * Stand-in for WorkManager's WorkSpec merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class JobSpec(
    val id: String,
    var state: WorkInfo.State = WorkInfo.State.ENQUEUED,
    var workerClassName: String,
    var inputMergerClassName: String = "androidx.work.OverwritingInputMerger",
    var input: JobData = JobData(),
    var output: JobData = JobData(),
    var initialDelay: Long = 0L,
    var intervalDuration: Long = 0L,
    var flexDuration: Long = 0L,
    var constraints: JobConstraints = JobConstraints(),
    var runAttemptCount: Int = 0,
    var backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL,
    var backoffDelayDuration: Long = 30000L,
    var lastEnqueueTime: Long = -1L,
    var minimumRetentionDuration: Long = 0L,
    var scheduleRequestedAt: Long = -1L,
    var expedited: Boolean = false,
    var outOfQuotaPolicy: OutOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    var periodCount: Int = 0,
    var nextScheduleTimeOverride: Long = Long.MAX_VALUE,
    var nextScheduleTimeOverrideGeneration: Int = 0,
    var stopReason: Int = -256,
    var traceTag: String? = null,
) {
    companion object {
        /**
         * WorkManager logs WorkSpec under the prefixed tag "WM-WorkSpec", not under this bare
         * name.
         */
        const val TAG = "WorkSpec"
    }
}
