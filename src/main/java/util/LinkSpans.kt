/*
 * Two ClickableSpans for text links. Each checks NetworkMonitor.isConnected on every tap, then
 * either starts an ACTION_VIEW intent from the given activity or asks NetworkMonitor to show its
 * no-connection popup. The span keeps the activity for as long as the text holding the span lives.
 */
package util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import app.notify.NetworkMonitor

/**
 * The "Terms of Use" link of the purchase sheet: opens the first of [linkUris] in the browser, or
 * the no-connection popup when offline.
 */
class TermsLinkSpan(
    private val networkMonitor: NetworkMonitor,
    private val activity: Activity,
    private val linkUris: List<Uri>,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (networkMonitor.isConnected()) {
            // first() throws NoSuchElementException when linkUris is empty, so the list needs at
            // least one entry. Entries after the first are not opened.
            activity.startActivity(Intent(Intent.ACTION_VIEW, linkUris.first()))
        } else {
            networkMonitor.showNoInternetPopup(activity)
        }
    }
}

/**
 * The "Privacy Policy" link of the purchase sheet: opens [privacyUrl] in the browser, or the
 * no-connection popup when offline.
 */
class PrivacyPolicyLinkSpan(
    private val networkMonitor: NetworkMonitor,
    private val activity: Activity,
    private val privacyUrl: String,
    private val linkUris: List<Uri>,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (networkMonitor.isConnected()) {
            // privacyUrl is parsed again on each tap; the span keeps only the string.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)))
        } else {
            networkMonitor.showNoInternetPopup(activity)
        }
    }
}
