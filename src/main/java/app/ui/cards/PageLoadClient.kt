package app.ui.cards

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Stores the URL of each finished page and sets the flag state to false.
 */
class PageLoadClient(
    private val capturedState: Ref.ObjectRef<String>,
    private val secondaryBlue: MutableState<Boolean>
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // A null URL keeps the previously stored value, but the flag below is cleared on every
        // finish.
        if (url != null) {
            capturedState.element = url
        }
        secondaryBlue.value = false
    }
}
