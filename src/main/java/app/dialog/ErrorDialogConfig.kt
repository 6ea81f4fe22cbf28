/*
 * Describes and shows an error dialog whose texts are string resources, with a detail layout
 * inflated under the title.
 */
package app.dialog

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.velnevo.readingeggs.android.R
import timber.log.Timber

/** A string resource id, resolved when the dialog is built. */
data class TextResource(@StringRes val id: Int)

/** Texts of an error dialog: its title, the detail text and the button label. */
data class ErrorDialogConfig(
    val title: TextResource,
    val detail: TextResource,
    val button: TextResource,
)

/**
 * Shows an error dialog for [fragment]; [message] (e.g. the device id) is shown under the detail
 * text. Nothing is shown while the fragment has no view, or for a finishing or destroyed activity.
 */
fun showErrorDialog(fragment: Fragment, config: ErrorDialogConfig, message: String?) {
    if (fragment.view != null) {
        val context = fragment.requireContext()
        val builder = AlertDialog.Builder(context)
            .setTitle(context.getString(config.title.id))
            .setPositiveButton(context.getString(config.button.id), null)
            .setCancelable(true)
        // Inflated with no parent, so layout parameters on the layout's root view are ignored.
        val view = fragment.layoutInflater.inflate(R.layout.dialog_error_details, null)
        // A missing view throws here, outside the try below.
        view.findViewById<TextView>(R.id.text_error_detail)!!.text = context.getString(config.detail.id)
        // A null message leaves this text empty.
        view.findViewById<TextView>(R.id.text_error_message)!!.text = message
        builder.setView(view)
        try {
            if (!fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                builder.create().show()
            }
        } catch (e: Exception) {
            // Only building and showing the dialog are guarded: a failure there is logged, and the
            // dialog is simply not shown.
            Timber.e(e)
        }
    }
}
