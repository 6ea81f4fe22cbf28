/*
 * Shows the page's JavaScript alert and confirm calls as native AlertDialogs, keeping at most one
 * open at a time. Both callbacks go through showJsDialog, which dismisses the previous dialog,
 * builds a new one with createDialog, stores it in currentDialog and shows it. The dialog's
 * buttons, cancel and dismiss events are wired to listeners holding the JsResult. Returning true
 * tells the WebView the app handles the dialog, so the page waits on that JsResult.
 */
package app.purchase

import android.content.Context
import android.text.TextUtils
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.velnevo.readingeggs.android.R

/**
 * Chrome client for WebView; displays JS dialogs.
 *
 * @property currentDialog Reference to the last created dialog, else `null`.
 */
class JsDialogChromeClient : WebChromeClient() {

    /**
     * Only showJsDialog writes this field, and it keeps pointing at the last dialog even after
     * that dialog closes.
     */
    var currentDialog: AlertDialog? = null

    override fun onJsAlert(
        view: WebView,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean {
        showJsDialog(view, message, result, isConfirm = false)

        // Return true to indicate we handled the dialog.
        return true
    }

    override fun onJsConfirm(
        view: WebView,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        // Passing isConfirm as true adds a cancel button to the dialog.
        showJsDialog(view, message, result, isConfirm = true)
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Grants only audio capture, whatever resources the request lists.
        request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
    }

    /**
     * Shows a dialog from a JS result, dismissing the previous one.
     *
     * @param view WebView requesting the display.
     * @param message String to display.
     * @param result Dialog result to respond to.
     * @param isConfirm `true` displays cancel button.
     */
    fun showJsDialog(
        view: WebView,
        message: String?,
        result: JsResult?,
        isConfirm: Boolean
    ) {
        // Dismissing first keeps a single dialog on screen, and the old dialog's dismiss listener
        // still fires with its own result.
        currentDialog?.dismiss()

        val context = view.context
        currentDialog = if (isConfirm) {
            createDialog(context, message, result, R.string.cancel)
        } else {
            // createDialog reads -1 as meaning no negative button.
            createDialog(context, message, result, -1)
        }
        currentDialog?.show()
    }

    companion object {

        /**
         * Creates a dialog holding the provided result.
         *
         * @param context Dialog builder context.
         * @param message Dialog message.
         * @param result Result to hold.
         * @param cancelResId -1 if not displayed, otherwise resource ID.
         */
        @JvmStatic
        fun createDialog(
            context: Context,
            message: String?,
            result: JsResult?,
            cancelResId: Int
        ): AlertDialog {
            val builder = AlertDialog.Builder(context)
            // TextUtils.isEmpty treats null and "" alike, so an empty message leaves a dialog with
            // buttons only.
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message)
            }
            // The positive button gets a JsResultClickListener of kind 0, and the negative button
            // further down gets kind 1.
            builder.setPositiveButton(context.getString(R.string.ok_continue), JsResultClickListener(result, 0))
            if (cancelResId != -1) {
                builder.setNegativeButton(context.getString(cancelResId), JsResultClickListener(result, 1))
            }
            // The cancel and dismiss listeners also receive the result, so closing the dialog
            // without pressing a button still reaches it.
            builder.setOnCancelListener(JsResultCancelListener(result))
            builder.setOnDismissListener(DialogDismissListener(result, 0))
            return builder.create()
        }
    }
}
