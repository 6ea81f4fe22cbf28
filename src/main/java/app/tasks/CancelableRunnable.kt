/*
 * Checks once, when run, that the host's current URL contains "student-reports" and that its
 * fragmentActivity is not null. Only then does it call inAppReviewHelper.requestReview with that
 * activity; otherwise the run does nothing and nothing is rescheduled.
 */
package app.tasks

import app.notify.ContactChannel
import app.purchase.AppWebViewClient

/**
 * Runs once, some seconds after the web view opened the student reports: if the page is still
 * showing them, the in-app review is requested (like CertificatesTimerTask for certificates).
 */
class CancelableRunnable(val host: AppWebViewClient, val kind: Int) : Runnable {
    override fun run() {
        val activity = host.fragmentActivity
        // Reading fragmentActivity into a local lets the null test smart-cast it, and comparing
        // with == true makes a null URL count as a miss.
        if (host.currentUrl?.contains("student-reports") == true && activity != null) {
            // ContactChannel has no constant of its own for the student reports; EMAIL (the
            // channel MainActivity uses for the /appreview link) stands in.
            host.inAppReviewHelper.requestReview(activity, ContactChannel.EMAIL)
        }
    }
}
