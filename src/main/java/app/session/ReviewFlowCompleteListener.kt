/*
 * Finishes the in-app review request. The listener keeps the activity, the manager and the
 * requester until the task completes. Only then does it launch the flow or report the failure.
 * triggerLocation is read only for the debug log.
 */
package app.session

import android.app.Activity
import app.notify.ContactChannel
import app.notify.ReviewRequester
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import timber.log.Timber

/**
 * Completion of ReviewRequester's review-info request: on success the review flow is launched
 * over [activity]; a failed request is recorded to Crashlytics.
 */
class ReviewFlowCompleteListener(
    val triggerLocation: ContactChannel,
    val reviewRequester: ReviewRequester,
    val manager: ReviewManager,
    val activity: Activity,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            Timber.d("In-app review requested from $triggerLocation")
            // task.result is read only after isSuccessful, since reading it on a failed task
            // throws.
            manager.launchReviewFlow(activity, task.result)
        } else {
            // A failed task without an exception records nothing.
            task.exception?.let { reviewRequester.firebaseCrashlytics.recordException(it) }
        }
    }
}
