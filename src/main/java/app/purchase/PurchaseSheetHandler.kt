/*
 * Dispatches UI events for the purchase subscriptions bottom sheet, choosing behaviour by a fixed
 * caseId rather than by the event's type. Click-style cases check connectivity and then open a
 * home webview page, send a feedback email, restore purchases, reload subscriptions or navigate
 * back; when offline they show the offline dialog instead. Observer-style cases cast the incoming
 * value to the type their LiveData emits and then toggle the sheet's loading, content and warning
 * views or show alert dialogs. Case 10 registers case 9 on restoreState, and case 0 on success
 * registers case 14 on purchaseEvent; each of those later removes its observers.
 */
package app.purchase

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.view.View
import android.view.Window
import android.widget.Button
import app.notify.NotificationScheduler
import app.notify.ClientHolder
import app.notify.ContactChannel
import app.notify.LiveDataObserver
import app.ui.ClickActionListener
import androidx.navigation.fragment.NavHostFragment
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/**
 * Extending Lambda with Function1 lets one instance serve as a click or observer callback;
 * click-style cases ignore uiEvent.
 */
class PurchaseSheetHandler(val sheet: PurchaseSubscriptionsBottomSheet, val caseId: Int): Lambda<Unit>(1), Function1<Any?, Unit>{
    override fun invoke(uiEvent: Any?) {
        when(caseId) {
            // Opens the FAQ page in the home webview when online.
            13 -> {
                if (sheet.networkMonitoringUtil.isConnected()) {
                    NavHostFragment.findNavController(sheet).navigate(ToHomeFragmentAction(
                        HomeWebviewDestination("tablet_app/pages/info/faqs", false)
                    ))
                } else {
                    NotificationScheduler.buildDialog(sheet.requireContext(), null).show()
                }
            }
            12 -> {
                if (sheet.networkMonitoringUtil.isConnected()) {
                    // If no activity can handle the email intent, the contact-us webview page
                    // opens instead.
                    try {
                        sheet.sendFeedbackEmail(
                            arrayOf("feedback@support.example"),
                            sheet.resources.getString(R.string.app_name_variant) + " Android app feedback"
                        )
                    } catch (e: ActivityNotFoundException) {
                        NavHostFragment.findNavController(sheet).navigate(ToHomeFragmentAction(
                            HomeWebviewDestination("parent_ui/contact-us", false)
                        ))
                    }
                } else {
                    NotificationScheduler.buildDialog(sheet.requireContext(), null).show()
                }
            }
            11 -> {
                if (sheet.networkMonitoringUtil.isConnected()) {
                    NavHostFragment.findNavController(sheet).navigate(ToHomeFragmentAction(
                        HomeWebviewDestination("parent_ui/contact-us", false)
                    ))
                } else {
                    NotificationScheduler.buildDialog(sheet.requireContext(), null).show()
                }
            }
            10 -> {
                if (sheet.networkMonitoringUtil.isConnected()) {
                    with (sheet) {
                        // The restore runs in the view model's coroutine scope, and the observer
                        // registered next, with caseId 9, reports its outcome.
                        subscriptionViewModel.launch {
                            restorePurchases(subscriptionViewModel)
                        }
                        // A new observer is added on every tap until case 9 clears all
                        // restoreState observers for this lifecycle owner.
                        subscriptionViewModel.restoreState.observe(viewLifecycleOwner, LiveDataObserver(PurchaseSheetHandler(sheet = sheet, caseId  = 9), 3))
                    }
                } else {
                    NotificationScheduler.buildDialog(sheet.requireContext(), null).show()
                }
            }
            9 -> {
                with(sheet) {
                    // The loading bar is hidden for every restore outcome, including those that
                    // show no dialog.
                    binding!!.loadingBar.visibility = View.GONE
                    when (uiEvent as PurchaseOrigin?) {
                        // A null outcome and PURCHASE_RESTORED both show the generic purchase
                        // error dialog.
                        null, PurchaseOrigin.PURCHASE_RESTORED -> {
                            AlertDialog.Builder(sheet.requireContext())
                                .setTitle(R.string.error_generic_title)
                                .setMessage(R.string.error_purchase_message)
                                .setPositiveButton(R.string.button_ok, null)
                                .show()
                        }
                        PurchaseOrigin.NO_PURCHASES -> {
                            AlertDialog.Builder(sheet.requireContext())
                                .setTitle(R.string.restore_error_title)
                                .setMessage(R.string.restore_error_body)
                                .setPositiveButton(R.string.button_ok, null)
                                .show()
                        }
                        PurchaseOrigin.ERROR -> {
                            // The shared firstEvents flag is set to true before the
                            // missing-entitlement dialog is shown.
                            ClientHolder.firstEvents.setValue(true)
                            AlertDialog.Builder(sheet.requireContext())
                                .setTitle(R.string.restore_error_title)
                                .setMessage(R.string.restore_error_missing_entitlement_body)
                                .setPositiveButton(R.string.button_ok, null)
                                .show()
                        }
                        else -> {
                        }
                    }

                    // Removes every restoreState observer for the view lifecycle, so each
                    // registration handles a single result.
                    subscriptionViewModel.restoreState.removeObservers(sheet.viewLifecycleOwner)
                }


            }
            // Behaves the same as case 6: it navigates back through handleBackNavigation when
            // online.
            8 -> {
                if (sheet.networkMonitoringUtil.isConnected()) {
                    PurchaseSubscriptionsBottomSheet.handleBackNavigation(sheet)
                } else {
                    NotificationScheduler.buildDialog(sheet.requireContext(), null).show()
                }
            }
            7 -> {
                with (sheet) {
                    if (networkMonitoringUtil.isConnected()) {
                        subscriptionViewModel.loadSubscriptions()
                    } else {
                        NotificationScheduler.buildDialog(sheet.requireContext(), null).show()
                    }
                }
            }
            6 -> {
                if (sheet.networkMonitoringUtil.isConnected()) {
                    PurchaseSubscriptionsBottomSheet.handleBackNavigation(sheet)
                } else {
                    NotificationScheduler.buildDialog(sheet.requireContext(), null).show()
                }
            }
            5 -> {
                sheet.dismiss()
            }
            4 -> {
                // The cast only checks the value and it is otherwise unused; a null or non-Boolean
                // value makes it throw before the reload.
                uiEvent as Boolean
                sheet.subscriptionViewModel.loadSubscriptions()
            }
            3 -> {
                // true shows only the loading bar and false shows only the content, with warnings
                // hidden in both cases; null leaves every view as it is.
                when (uiEvent as Boolean?) {
                    true -> {
                        sheet.binding!!.loadingBar.visibility = View.VISIBLE
                        sheet.binding!!.contentScroll.visibility = View.GONE
                        sheet.binding!!.warningsLayout.visibility = View.GONE
                    }
                    false -> {
                        sheet.binding!!.loadingBar.visibility = View.GONE
                        sheet.binding!!.contentScroll.visibility = View.VISIBLE
                        sheet.binding!!.warningsLayout.visibility = View.GONE
                    }
                    null -> {
                    }
                }
            }
            2 -> {
                // This is an unchecked cast, so the emitted value must be a List; its items go to
                // the adapter unchanged.
                val updatedProducts = uiEvent as List<Any>
                sheet.adapter.setItems(updatedProducts)
            }
            1 -> {
                with (sheet) {
                    when (uiEvent as LogWriter?) {
                        // A null state and GOOGLE_ACCOUNT_MISSING both replace the content with
                        // the warnings layout.
                        null, LogWriter.GOOGLE_ACCOUNT_MISSING -> {
                            binding!!.contentScroll.visibility = View.GONE
                            binding!!.warningsLayout.visibility = View.VISIBLE
                            binding!!.loadingBar.visibility = View.GONE
                        }
                        LogWriter.ERROR -> {
                            // INVISIBLE keeps the content's layout space while the retry dialog is
                            // up, and onRetry makes it visible again before reloading.
                            binding!!.contentScroll.visibility = View.INVISIBLE
                            val onRetry = View.OnClickListener {
                                this.binding!!.contentScroll.visibility = View.VISIBLE
                                subscriptionViewModel.loadSubscriptions()
                            }
                            // Non-cancelable dialog whose only button triggers the retry
                            val dialog = Dialog(this.requireContext())
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_dialog_window)
                            // Because the dialog is not cancelable, back presses and outside
                            // touches leave it open; the retry button is wired below with the
                            // retry action and the dialog itself.
                            dialog.setCancelable(false)
                            dialog.setContentView(R.layout.dialog_retry)
                            (dialog.findViewById<View>(R.id.btn_retry) as Button).setOnClickListener(ClickActionListener(2, onRetry, dialog))
                            dialog.show()
                        }
                        else -> {
                        }
                    }
                }
            }
            0 -> {
                when (uiEvent as FetchResult?) {
                    // On success the list reloads, firstEvents is set, and purchaseEvent is
                    // observed with caseId 14, which reaches the final else branch.
                    FetchResult.SUCCESS -> {
                        sheet.subscriptionViewModel.loadSubscriptions()
                        ClientHolder.firstEvents.setValue(true)
                        sheet.subscriptionViewModel.purchaseEvent.observe(
                            sheet.viewLifecycleOwner,
                            LiveDataObserver(PurchaseSheetHandler(sheet = sheet, caseId = 14), 3)
                        )
                    }
                    // An already-owned failure offers a reload button through
                    // PurchaseSheetButtonListener with 1, while a plain failure below uses 0.
                    FetchResult.FAILURE_ALREADY_OWNED -> {
                        AlertDialog.Builder(
                            sheet.requireActivity()
                        )
                            .setTitle(R.string.error_subscriptions_title)
                            .setMessage(R.string.error_subscriptions_message)
                            .setPositiveButton(R.string.button_reload, PurchaseSheetButtonListener(sheet, 1) )
                            .show()
                    }
                    FetchResult.FAILURE -> {
                        AlertDialog.Builder(
                            sheet.requireActivity()
                        )
                            .setTitle(R.string.purchase_failed_title)
                            .setMessage(R.string.purchase_failed_message)
                            .setPositiveButton(R.string.button_understood, PurchaseSheetButtonListener(sheet, 0))
                            .show()
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // This is an unchecked cast: the first element gates the review request and the
                // second becomes its trigger location.
                val pair = uiEvent as Pair<Boolean, ContactChannel>

                when (pair.first) {
                    true -> {
                        // reviewShown keeps the review request to one while it stays true, and
                        // removing purchaseEvent observers first stops later events from reaching
                        // this handler.
                        if (!sheet.reviewShown) {
                            sheet.subscriptionViewModel.purchaseEvent.removeObservers(sheet.viewLifecycleOwner)
                            sheet.reviewShown = true
                            sheet.reviewRequester.requestReview(
                                sheet.requireActivity(),
                                triggerLocation = pair.second
                            )
                        }
                    }
                    false -> {
                    }
                }
            }
        }
    }
}
