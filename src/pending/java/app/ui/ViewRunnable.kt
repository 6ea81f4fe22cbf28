/*
 * Applies one of two updates to a UCImageView when run: kind 0 passes the view to
 * UCSecondLayerHeader.n, and any other kind passes it to ViewHelpers.refresh.
 */
package app.ui

import app.ui.helpers.ViewHelpers
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

/** Runs a deferred update on an image view. */
class ViewRunnable(
    private val view: UCImageView,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                UCSecondLayerHeader.n(view)
            }
            else -> {
                val imageView = view
                ViewHelpers.refresh(imageView)
            }
        }
    }
}
