/*
 * Handles one value per call, choosing how from the mode fixed at construction. In mode 0 the
 * value is a nullable Boolean. False shows a persistent no-connection snackbar, or a dialog on the
 * home, manage-subscription and purchase-subscription destinations, while true or null dismisses
 * whatever was shown. Any other mode treats the value as a list of WorkInfo and shows the
 * activity's error dialog for each failed entry. The activity's snackbar and currentDialog fields
 * carry the shown UI from one call to the next, so a later call can dismiss it.
 */
package app.main

import com.velnevo.readingeggs.android.R
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.google.android.material.snackbar.SnackbarContentLayout
import androidx.work.WorkInfo
import app.notify.NotificationScheduler
import com.google.android.material.snackbar.Snackbar

class MainSnackbarHandler(
    private val activity: MainActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val event = value as Boolean?
                val pendingDeeplink = MainActivity.pendingUrl
                val currentId = activity.navController.currentDestination?.id
                // isDialog is true on the three destinations where the offline state is shown as a
                // dialog instead of a snackbar.
                val isDialog = currentId == R.id.homeFragment || currentId == R.id.manage_subscription_fragment ||
                    currentId == R.id.purchaseSubscriptionsBottomSheet

                if (!isDialog) {
                    // Only an explicit false shows the offline snackbar; null falls through to the
                    // dismiss branch just like true.
                    if (event == false) {
                        // -2 is Snackbar.LENGTH_INDEFINITE, so this snackbar stays up until
                        // dismissed; it is stored on the activity so a later non-false value can
                        // find it.
                        val snackbar = Snackbar.make(
                            activity.findViewById<View>(R.id.nav_host_fragment)!!,
                            activity.getString(R.string.snackbar_no_connection),
                            -2,
                        )
                        activity.snackbar = snackbar

                        val layout = snackbar.view as ViewGroup

                        layout.findViewById<TextView>(R.id.snackbar_text)!!.apply {
                            isSingleLine = false
                            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                        }

                        layout.setBackgroundTintList(
                            ColorStateList.valueOf(activity.getColor(R.color.snackbar_background)),
                        )

                        val messageTextColor = activity.getColor(R.color.snackbar_message_text)
                        // The message view is reached through the first child, and the cast
                        // assumes that child is a SnackbarContentLayout.
                        val layoutContent = layout.getChildAt(0) as SnackbarContentLayout
                        val textView = layoutContent.messageView
                        textView.setTextColor(messageTextColor)

                        snackbar.show()
                    } else {
                        // The follow-up snackbar appears only when an offline snackbar was stored
                        // and is then cleared, so a second true value in a row shows nothing.
                        activity.snackbar?.let { snackbar ->
                            snackbar.dismiss()
                            activity.snackbar = null

                            val anchorView = activity.findViewById<View>(R.id.nav_host_fragment)
                            if (anchorView != null) {
                                // -1 is Snackbar.LENGTH_SHORT, and unlike the offline snackbar
                                // this one is not stored.
                                val resultSnackbar = Snackbar.make(
                                    anchorView,
                                    activity.getString(R.string.snackbar_error_message),
                                    -1,
                                )

                                val resultLayout = resultSnackbar.view as ViewGroup
                                resultLayout.findViewById<TextView>(R.id.snackbar_text)!!.apply {
                                    textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                                }

                                resultLayout.setBackgroundTintList(
                                    ColorStateList.valueOf(activity.getColor(R.color.snackbar_error_background)),
                                )

                                val messageTextColor = activity.getColor(R.color.snackbar_message_text)
                                val layoutContent = resultLayout.getChildAt(0) as SnackbarContentLayout
                                layoutContent.messageView.setTextColor(messageTextColor)

                                resultSnackbar.show()
                            }
                        }
                    }
                } else if (event == false) {
                    // The dialog is kept in currentDialog so that a later true or null value can
                    // dismiss it.
                    val dialog = NotificationScheduler.buildDialog(activity, null)

                    activity.currentDialog = dialog
                    dialog.show()
                } else {
                    activity.currentDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                }
            }

            else -> {
                val snackbarData = value as List<WorkInfo>?
                val pendingDeeplink = MainActivity.pendingUrl
                activity.navController.currentBackStackEntry?.let { backStackEntry ->
                    val destinationId = backStackEntry.destination.id
                    // Work results are ignored while the current back-stack entry is the login,
                    // video intro or welcome screen; when there is no back-stack entry the check
                    // is skipped.
                    if (destinationId == R.id.loginFragment ||
                        destinationId == R.id.videoIntroBaseScreenFragment ||
                        destinationId == R.id.welcomeScreenFragment
                    ) {
                        return
                    }
                }

                // The list must be non-null here. map is used only for its side effect, so two
                // failed entries call show() twice on the same dialog.
                snackbarData!!.map { data ->
                    if (data.state == WorkInfo.State.FAILED) {
                        activity.errorDialog?.show()
                    }
                }
            }
        }
    }
}
