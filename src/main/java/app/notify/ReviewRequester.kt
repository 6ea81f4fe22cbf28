/*
 * Starts the in-app review flow: requestReview asks a ReviewManager built on the application
 * context for ReviewInfo, and ReviewFlowCompleteListener receives the result together with the
 * trigger location, this requester, the manager and the activity.
 */
package app.notify

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.ParentOnlyAnalyticsTracker
import app.session.ReviewFlowCompleteListener

class ReviewRequester(
    val applicationContext: Context,
    val firebaseCrashlytics: FirebaseCrashlytics,
    val analyticsManager: ParentOnlyAnalyticsTracker
) {

    fun requestReview(activity: Activity, triggerLocation: ContactChannel) {
        // Falls back to the given context when it returns no application context.
        val app = applicationContext.applicationContext ?: applicationContext
        val manager: ReviewManager = ReviewManagerFactory.create(app)
        val flow: Task<ReviewInfo> = manager.requestReviewFlow()
        flow.addOnCompleteListener(ReviewFlowCompleteListener(triggerLocation, this, manager, activity))
    }
}
