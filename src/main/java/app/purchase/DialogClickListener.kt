/*
 * Handles the positive button of the sheet's alert dialogs. Kind 0 shows the scroll view and hides
 * the progress bar and content layout. Any other kind refetches purchases when online, or when
 * offline shows the dialog from NotificationScheduler.buildDialog and dismisses the sheet.
 */
package app.purchase

import android.content.DialogInterface
import android.view.View
import app.notify.ClientHolder
import app.notify.NotificationScheduler
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet

/**
 * Positive button handler of the manage subscription alert dialogs; [kind] selects the dialog.
 */
class DialogClickListener(
    private val sheet: ManageSubscriptionBottomSheet,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // binding!! throws if the sheet's view binding is null, so this must run while the
                // sheet's view exists.
                sheet.binding!!.scrollView.visibility = View.VISIBLE
                sheet.binding!!.progressBar.visibility = View.GONE
                sheet.binding!!.contentLayout.visibility = View.GONE
            }
            else -> {
                if (sheet.networkMonitoringUtil.isConnected()) {
                    sheet.manageSubscriptionViewModel.fetchPurchases()
                    // Refetching and setting firstEvents together matches the first-result path of
                    // ManageSubscriptionCallback kind 1.
                    ClientHolder.firstEvents.setValue(true)
                } else {
                    val context = sheet.requireContext()
                    NotificationScheduler.buildDialog(context, null).show()
                    sheet.dismiss()
                }
            }
        }
    }
}
