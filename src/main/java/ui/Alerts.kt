/*
 * Builds AppCompat alert dialogs on a given activity. One stays open until the user presses OK;
 * the other closes itself after a delay posted to the main looper.
 */
package ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.velnevo.readingeggs.android.R

/**
 * Short alerts the main activity shows over whatever screen is open.
 */
object Alerts {

    /**
     * Tells the user that the link needs a parent account to be logged in.
     */
    fun showParentLoginRequired(activity: Activity) {
        // The OK button has a null listener, so pressing it only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.parent_login_required_title)
            .setMessage(R.string.parent_login_required_message)
            .setPositiveButton(R.string.common_ok, null)
            .show()
    }

    /**
     * Shows a title and message that close by themselves after [durationMillis].
     */
    fun showMessage(activity: Activity, title: Int, message: Int, durationMillis: Long) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .show()
        // The callback runs on the main thread after durationMillis. isShowing skips the dismiss
        // when the user has already closed the dialog.
        Handler(Looper.getMainLooper()).postDelayed({
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }, durationMillis)
    }
}
