/*
 * Handles a dialog button press for the purchase sheet, choosing what to do by the index given at
 * construction.
 */
package app.purchase

import android.content.DialogInterface
import app.notify.ClientHolder
import app.notify.NotificationScheduler.buildDialog
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet

class PurchaseSheetButtonListener(val sheet: PurchaseSubscriptionsBottomSheet, val index: Int) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    when (index) {
      0 -> sheet.subscriptionViewModel.loadingTracker.stop()
      else -> {
        // Only a result of exactly true reloads subscriptions and sets firstEvents; otherwise an
        // offline dialog is shown and the sheet is dismissed.
        if (sheet.networkMonitoringUtil.isConnected() == true) {
          sheet.subscriptionViewModel.loadSubscriptions()
          ClientHolder.firstEvents.setValue(true)
        } else {
          buildDialog(sheet.requireContext(), null).show()
          sheet.dismiss()
        }
      }
    }
  }
}
