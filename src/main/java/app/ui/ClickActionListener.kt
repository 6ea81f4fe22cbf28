/*
 * Handles a click according to its kind code: kind 2 forwards the click to an optional listener
 * and then dismisses a dialog, and kind 3 calls a click handler and then dismisses a snackbar. Any
 * other kind does nothing.
 */
package app.ui

import android.app.Dialog
import android.view.View
import app.ui.dialogs.ViewClickHandler

class ClickActionListener(private val kind: Int, private val target: Any?, private val argument: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
                2 -> {
                    val listener = target as View.OnClickListener?
                    val dialog = argument as Dialog
                    // The dialog is dismissed even when no listener was given, because the safe
                    // call only skips the forwarding.
                    listener?.onClick(view)
                    dialog.dismiss()
                }

                3 -> {
                    val bar: com.google.android.material.snackbar.BaseTransientBottomBar<*> = target as com.google.android.material.snackbar.Snackbar
                    val clickHandler = argument as ViewClickHandler
                    clickHandler.onClick(view)
                    bar.dismiss()
                }
            }
    }
}
