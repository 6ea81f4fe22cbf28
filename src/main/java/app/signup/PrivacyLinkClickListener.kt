/*
 * Handles a tap on the privacy link by pointing the shared web view address at the privacy address
 * and then setting the dialog flag so the dialog shows.
 */
package app.signup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class PrivacyLinkClickListener(
    private val privacyUrl: String,
    private val webviewStartingURL: MutableState<String>,
    private val showWebviewDialog: MutableState<Boolean>,
) : LinkInteractionListener {
    override fun onClick(it: LinkAnnotation) {
        webviewStartingURL.value = privacyUrl
        showWebviewDialog.value = true
    }
}
