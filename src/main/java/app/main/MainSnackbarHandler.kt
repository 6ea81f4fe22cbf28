package app.main

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.google.android.material.snackbar.SnackbarContentLayout
import androidx.work.WorkInfo
import app.notify.NotificationScheduler
import com.google.android.material.snackbar.Snackbar

/**
 * One callback serves two observers: mode 0 handles snackbar events, and any other mode handles
 * K_2 lists.
 */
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
                // On these three destinations a dialog is shown instead of a snackbar.
                val isDialog = currentId == 2131362397 || currentId == 2131362450 ||
                    currentId == 2131362623

                if (!isDialog) {
                    // SnackbarShown opens a message kept in activity.snackbar. Any other event
                    // dismisses that message and shows a result message in its place.
                    if (event == false) {
                        val snackbar = Snackbar.make(
                            activity.findViewById<View>(2131362529)!!,
                            activity.getString(2131951772),
                            -2,
                        )
                        activity.snackbar = snackbar

                        val layout = snackbar.view as ViewGroup

                        layout.findViewById<TextView>(2131362701)!!.apply {
                            // Lets the message wrap over several lines.
                            isSingleLine = false
                            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                        }

                        layout.setBackgroundTintList(
                            ColorStateList.valueOf(activity.getColor(2131100722)),
                        )

                        val messageTextColor = activity.getColor(2131100720)
                        // The first child of the snackbar layout must be SnackbarContentLayout, or
                        // the cast throws.
                        val layoutContent = layout.getChildAt(0) as SnackbarContentLayout
                        val textView = layoutContent.messageView
                        textView.setTextColor(messageTextColor)

                        snackbar.show()
                    } else {
                        // Nothing happens if no snackbar is currently stored.
                        activity.snackbar?.let { snackbar ->
                            snackbar.dismiss()
                            // The reference is cleared, so a repeated event shows at most one
                            // result message per stored snackbar.
                            activity.snackbar = null

                            val anchorView = activity.findViewById<View>(2131362529)
                            // If the anchor view is absent, the stored snackbar is still dismissed
                            // but no result is shown.
                            if (anchorView != null) {
                                val resultSnackbar = Snackbar.make(
                                    anchorView,
                                    activity.getString(2131951771),
                                    -1,
                                )

                                val resultLayout = resultSnackbar.view as ViewGroup
                                resultLayout.findViewById<TextView>(2131362701)!!.apply {
                                    textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                                }

                                resultLayout.setBackgroundTintList(
                                    ColorStateList.valueOf(activity.getColor(2131099758)),
                                )

                                val messageTextColor = activity.getColor(2131100720)
                                val layoutContent = resultLayout.getChildAt(0) as SnackbarContentLayout
                                layoutContent.messageView.setTextColor(messageTextColor)

                                resultSnackbar.show()
                            }
                        }
                    }
                } else if (event == false) {
                    val dialog = NotificationScheduler.buildDialog(activity, null)

                    activity.currentDialog = dialog
                    dialog.show()
                } else {
                    activity.currentDialog?.let {
                        // Dismisses only a dialog that is still showing, and the reference is
                        // kept.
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
                    // Failures are not reported while one of these destinations is current.
                    if (destinationId == 2131362446 ||
                        destinationId == 2131362915 ||
                        destinationId == 2131362927
                    ) {
                        return
                    }
                }

                // A null list throws here. The error dialog is shown once for each FAILED entry.
                snackbarData!!.map { data ->
                    if (data.state == WorkInfo.State.FAILED) {
                        activity.errorDialog?.show()
                    }
                }
            }
        }
    }
}
