/*
 * One callback class for the manage subscription sheet, with its behaviour picked by kind. Some
 * kinds react to fetch state, fetch results, list data and loading flags by choosing which one of
 * the scroll view, progress bar and content layout is visible. Others react to clicks by
 * dismissing, navigating, sending an email or refetching purchases. Kinds 5 to 10 first check
 * networkMonitoringUtil.isConnected() and show the dialog from NotificationScheduler.buildDialog
 * when offline. Fetch failures hand off to DialogClickListener, and a first result registers a
 * kind 14 instance on purchaseEvent.
 */
package app.purchase

import adapterdelegates.DelegatingAdapter
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.view.View
import android.widget.Button
import app.notify.ClientHolder
import app.notify.ContactChannel
import app.notify.LiveDataObserver
import app.notify.NotificationScheduler
import app.ui.ClickActionListener
import app.ui.dialogs.ViewClickHandler
import androidx.navigation.fragment.NavHostFragment
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet
import extensions.navigateSafe
import com.velnevo.readingeggs.android.R

/**
 * Callbacks of the manage subscription sheet; [kind] selects which observer or click handler this instance is.
 */
class ManageSubscriptionCallback(
    private val sheet: ManageSubscriptionBottomSheet,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Each branch casts param to the type its kind expects, so pairing a kind with the wrong
     * payload throws ClassCastException.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // The when below keys on ordinal plus one, with -1 for null. The first constant
                // gives 1, the second 2 and the third 3, and null shares the content-layout branch
                // with 1.
                val error = param as FetchError?
                when (if (error != null) error.ordinal + 1 else -1) {
                    2 -> {
                        sheet.binding!!.scrollView.visibility = View.VISIBLE
                        sheet.binding!!.progressBar.visibility = View.GONE
                        sheet.binding!!.contentLayout.visibility = View.GONE
                    }
                    // Third constant: shows the content layout plus a non-cancelable dialog_retry
                    // dialog. Its close button is wired through ClickActionListener to a
                    // ViewClickHandler for this sheet.
                    3 -> {
                        sheet.binding!!.scrollView.visibility = View.GONE
                        sheet.binding!!.progressBar.visibility = View.GONE
                        sheet.binding!!.contentLayout.visibility = View.VISIBLE
                        val context = sheet.requireContext()
                        val handler = ViewClickHandler(sheet, 7)
                        val layoutId = R.layout.dialog_retry
                        val dialog = Dialog(context)
                        dialog.requestWindowFeature(1)
                        val window = dialog.window
                        if (window != null) {
                            window.setBackgroundDrawableResource(R.drawable.bg_dialog_window)
                        }
                        dialog.setCancelable(false)
                        dialog.setContentView(layoutId)
                        // This lookup must follow setContentView, because the button is searched
                        // for in the layout that call inflates.
                        val button = dialog.findViewById<View>(R.id.text_close_button) as Button
                        button.setOnClickListener(ClickActionListener(2, handler, dialog))
                        dialog.show()
                    }
                    -1, 1 -> {
                        sheet.binding!!.scrollView.visibility = View.GONE
                        sheet.binding!!.progressBar.visibility = View.GONE
                        sheet.binding!!.contentLayout.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {
                val result = param as FetchResult?
                when (if (result != null) result.ordinal + 1 else -1) {
                    // Second result: a failure alert whose positive button, DialogClickListener
                    // kind 0, brings back the scroll view.
                    2 -> AlertDialog.Builder(sheet.requireActivity())
                        .setTitle(R.string.purchase_failed_title)
                        .setMessage(R.string.purchase_failed_message)
                        .setPositiveButton(R.string.button_understood, DialogClickListener(sheet, 0))
                        .show()
                    3 -> {
                        // Third result sets firstEvents before offering reload.
                        // DialogClickListener kind 1 then refetches when online, or dismisses the
                        // sheet when offline.
                        ClientHolder.firstEvents.setValue(true)
                        AlertDialog.Builder(sheet.requireActivity())
                            .setTitle(R.string.error_subscriptions_title)
                            .setMessage(R.string.error_subscriptions_message)
                            .setPositiveButton(R.string.button_reload, DialogClickListener(sheet, 1))
                            .show()
                    }
                    1 -> {
                        // First result refetches purchases and sets firstEvents. It then observes
                        // purchaseEvent for the view lifecycle with a kind 14 instance, which
                        // falls to the else branch.
                        sheet.manageSubscriptionViewModel.fetchPurchases()
                        ClientHolder.firstEvents.setValue(true)
                        val handler = ManageSubscriptionCallback(sheet, 14)
                        sheet.subscriptionViewModel.purchaseEvent
                            .observe(sheet.getViewLifecycleOwner(), LiveDataObserver(handler, 2))
                    }
                }
            }
            2 -> {
                // If the adapter is null, setItems is skipped and list!! is never evaluated.
                // Otherwise a null list throws. Kinds 11 and 12 follow the same pattern for the
                // active and pending adapters.
                val list = param as List<*>?
                val adapter = sheet.historyAdapter as DelegatingAdapter?
                adapter?.setItems(list!! as List<Any>)
            }
            3 -> {
                // The cast only checks that the payload is a Boolean. Its value is ignored and
                // purchases are always refetched, without a connectivity check.
                param as Boolean
                sheet.manageSubscriptionViewModel.fetchPurchases()
            }
            4 -> sheet.dismiss()
            5 -> if (sheet.networkMonitoringUtil.isConnected()) {
                // If the current back stack destination is manage_subscription_fragment, the sheet
                // just closes. Otherwise, or when there is no current entry, it navigates to
                // subscriptionHomeFragment through navigateSafe.
                val entry = NavHostFragment.findNavController(sheet).currentBackStackEntry
                if (entry != null) {
                    val holder = entry.destination
                    if (holder != null && holder.id == R.id.manage_subscription_fragment) {
                        sheet.dismiss()
                    } else {
                        NavHostFragment.findNavController(sheet).navigateSafe(R.id.subscriptionHomeFragment)
                    }
                } else {
                    NavHostFragment.findNavController(sheet).navigateSafe(R.id.subscriptionHomeFragment)
                }
            } else {
                val context = sheet.requireContext()
                NotificationScheduler.buildDialog(context, null).show()
            }
            6 -> if (sheet.networkMonitoringUtil.isConnected()) {
                // Online, this opens the contact-us path in HomeWebviewDestination through
                // ManageSubToHomeAction.
                NavHostFragment.findNavController(sheet).navigate(
                    ManageSubToHomeAction(HomeWebviewDestination("parent_ui/contact-us", false)),
                )
            } else {
                val context = sheet.requireContext()
                NotificationScheduler.buildDialog(context, null).show()
            }
            7 -> if (sheet.networkMonitoringUtil.isConnected()) {
                try {
                    // The subject is the app_name_feedback string followed by " Android app
                    // feedback", sent to a single fixed recipient.
                    sheet.sendFeedbackEmail(
                        arrayOf("support@company.example"),
                        sheet.getResources().getString(R.string.app_name_feedback) + " Android app feedback",
                    )
                } catch (e: ActivityNotFoundException) {
                    // No mail app available: fall back to the contact page
                    NavHostFragment.findNavController(sheet).navigate(
                        ManageSubToHomeAction(HomeWebviewDestination("parent_ui/contact-us", false)),
                    )
                }
            } else {
                val context = sheet.requireContext()
                NotificationScheduler.buildDialog(context, null).show()
            }
            // Same online check and navigation as the contact kind, here with the FAQ page path.
            8 -> if (sheet.networkMonitoringUtil.isConnected()) {
                NavHostFragment.findNavController(sheet).navigate(
                    ManageSubToHomeAction(HomeWebviewDestination("tablet_app/pages/info/faqs", false)),
                )
            } else {
                val context = sheet.requireContext()
                NotificationScheduler.buildDialog(context, null).show()
            }
            9 -> if (sheet.networkMonitoringUtil.isConnected()) {
                // Unlike kind 3, this refetch only happens when connected.
                sheet.manageSubscriptionViewModel.fetchPurchases()
            } else {
                val context = sheet.requireContext()
                NotificationScheduler.buildDialog(context, null).show()
            }
            // The path passed on includes its query string as part of the destination.
            10 -> if (sheet.networkMonitoringUtil.isConnected()) {
                NavHostFragment.findNavController(sheet).navigate(
                    ManageSubToHomeAction(
                        HomeWebviewDestination("beta/parent/subscriptions?android-no-intercept", false),
                    ),
                )
            } else {
                val context = sheet.requireContext()
                NotificationScheduler.buildDialog(context, null).show()
            }
            11 -> {
                val list = param as List<*>?
                val adapter = sheet.activeAdapter as DelegatingAdapter?
                adapter?.setItems(list!! as List<Any>)
            }
            12 -> {
                val list = param as List<*>?
                val adapter = sheet.pendingAdapter as DelegatingAdapter?
                adapter?.setItems(list!! as List<Any>)
            }
            13 -> {
                val isLoading = param as Boolean
                if (isLoading) {
                    // While loading, both the scroll view and the content layout are hidden, so
                    // only the progress bar shows.
                    sheet.binding!!.progressBar.visibility = View.VISIBLE
                    sheet.binding!!.scrollView.visibility = View.GONE
                    sheet.binding!!.contentLayout.visibility = View.GONE
                } else if (!isLoading) {
                    // When loading ends, visibility is not set here but left to
                    // sheet.observeState().
                    sheet.observeState()
                }
            }
            else -> {
                // Reached by kind 14 and by any unlisted kind. The payload must be a Pair with a
                // Boolean first and a ContactChannel second, or the casts throw.
                val wrapper = param as Pair<*, *>
                val shouldShow = wrapper.first as Boolean
                val channel = wrapper.second as ContactChannel
                if (shouldShow) {
                    val helper = sheet.reviewRequester
                    val activity = sheet.requireActivity()
                    // A review is requested only when the flag is true. A false flag does nothing.
                    helper.requestReview(activity, channel)
                }
            }
        }
    }
}
