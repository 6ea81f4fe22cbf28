/*
 * Handles a tap on the terms link by setting the shared web view address to the fixed terms page
 * and then setting the dialog flag so the dialog shows.
 */
package app.signup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class TermsLinkClickListener(
    private val webviewStartingURL: MutableState<String>,
    private val showWebviewDialog: MutableState<Boolean>,
) : LinkInteractionListener {
    override fun onClick(it: LinkAnnotation) {
        webviewStartingURL.value = "https://learning-app.example/terms-app/"
        showWebviewDialog.value = true
    }
}
