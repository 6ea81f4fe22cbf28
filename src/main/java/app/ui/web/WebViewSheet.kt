/*
 * Opens a modal sheet with a full-size WebView on url. Closing it always reports false, the only
 * value this code sends.
 */
package app.ui.web

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** A bottom sheet showing [url] in a web view; closing it reports false to [onDismiss]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewSheet(url: String, onDismiss: (Boolean) -> Unit) {
    ModalBottomSheet(onDismissRequest = { onDismiss(false) }) {
        // A plain WebViewClient keeps link taps loading inside the view. The factory runs only
        // once, so a new url is not loaded.
        AndroidView(
            factory = { context -> WebView(context).apply { webViewClient = WebViewClient(); loadUrl(url) } },
            modifier = Modifier.fillMaxSize()
        )
    }
}
