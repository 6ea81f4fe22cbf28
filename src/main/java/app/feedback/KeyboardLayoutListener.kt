/*
 * Listens for global layout passes and resizes the helper's view when the keyboard is showing.
 * When the bottom of the visible window frame changes, the height becomes the visible height if
 * the keyboard covers more than a sixth of the root height, and the full root height otherwise.
 * The last bottom value is kept on the helper between calls.
 */
package app.feedback

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import layout.ActivityLayoutHelper

class KeyboardLayoutListener(
    private val keyboardResizer: ActivityLayoutHelper
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        with(keyboardResizer) {
            val r = Rect()
            val contentView = view as View
            contentView.getWindowVisibleDisplayFrame(r)
            val bottom = r.bottom
            // Skipping an unchanged bottom means the layout pass triggered by requestLayout does
            // not resize again.
            if (bottom != lastBottom) {
                val displayMetrics = contentView.rootView.height

                // Shrink the content to the visible frame while the keyboard covers more than a sixth of the screen
                val keyboardHeight = displayMetrics - bottom
                // With a root height of 2400 and a bottom of 1500, the keyboard is 900 > 400, so
                // the height becomes 1500.
                val keyboardThreshold = displayMetrics / SCREEN_HEIGHT_RATIO_FOR_KEYBOARD
                val params = layoutParams as FrameLayout.LayoutParams
                if (keyboardHeight > keyboardThreshold) {
                    params.height =
                        displayMetrics - keyboardHeight
                } else {
                    params.height = displayMetrics
                }

                contentView.requestLayout()
                lastBottom = bottom
            }
        }
    }

    private companion object {
        const val SCREEN_HEIGHT_RATIO_FOR_KEYBOARD = 6
    }
}
