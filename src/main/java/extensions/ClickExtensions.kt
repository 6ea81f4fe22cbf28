/*
 * Gives any View a click handler that passes the tapped view to action through a debouncing
 * listener.
 */
package extensions

import android.view.View
import app.consent.ForwardingCallback
import app.feedback.DebouncedClickListener

/**
 * The app's usual click handling: taps within a second of the last handled one are dropped.
 */
fun View.setDefaultClickListener(action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(ForwardingCallback(action, 3)))
}
