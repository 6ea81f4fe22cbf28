/*
 * Holds the state KeyboardLayoutListener works on: the root view, its layout params and
 * lastBottom.
 */
package layout

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.feedback.KeyboardLayoutListener

/**
 * Keeps the activity's content above the soft keyboard: on every layout pass
 * [KeyboardLayoutListener] sets the content's height to the visible frame while the keyboard is
 * up, and back to the full height when it goes. Creating it is enough; it registers itself.
 */
class ActivityLayoutHelper(activity: Activity) {
    val view: View
    var lastBottom = 0
    val layoutParams: ViewGroup.LayoutParams

    init {
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        // The first child of the content frame is the layout set by setContentView, so this must
        // be built after that call.
        view = content.getChildAt(0)
        view.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
        // This is set after registration; the listener first runs on a later layout pass.
        layoutParams = view.layoutParams
    }
}
