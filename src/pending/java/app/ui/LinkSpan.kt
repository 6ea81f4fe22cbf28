/*
 * Makes a span of text hand its LinkModel to a view model when clicked. Kind 0 uses the
 * second-layer header's view model, and any other kind uses a FirstLayerViewModel.
 */
package app.ui

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import app.seltenia.LinkModel
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import usercentrics.ui.FirstLayerViewModel

class LinkSpan(
    private val target: Any,
    private val link: LinkModel,
    kind: Int
) : URLSpan("") {

    private val kind: Int = kind

    // Leaves the paint untouched, so the link is drawn like the surrounding text.
    override fun updateDrawState(ds: TextPaint) {
    }

    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                val header = target as UCSecondLayerHeader
                // If header.C is still null, the click throws UninitializedPropertyAccessException
                // instead of being ignored.
                val viewModel = header.C
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                (viewModel as Service).onLinkClick(link)
            }
            else -> {
                val viewModel = target as FirstLayerViewModel
                viewModel.handleLinkClick(link)
            }
        }
    }

}
