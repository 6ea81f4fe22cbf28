/*
 * Wraps a ForwardingCallback so that clicks within one second of the last accepted click are
 * dropped.
 */
package app.feedback

import android.os.SystemClock
import android.view.View
import app.consent.ForwardingCallback

class DebouncedClickListener(
    private val onSingleClick: ForwardingCallback
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_DEBOUNCE_DURATION_MS) {
            return
        }
        // Only accepted clicks reset the timer, so a burst of rapid taps does not keep extending
        // the window.
        lastClickTime = SystemClock.elapsedRealtime()
        onSingleClick(v)
    }

    private companion object {
        const val CLICK_DEBOUNCE_DURATION_MS = 1000L
    }
}
