package app.purchase

import adapterdelegates.DelegatingAdapter
import app.login.DatabaseCallback
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet

// index 0 builds the plan list adapter; any other index returns the sheet itself
class PurchaseSheetFactory(val sheet: PurchaseSubscriptionsBottomSheet, val index: Int) : () -> Any {
  override fun invoke(): Any {
    return when (index) {
      0 -> {
        val delegates = DatabaseCallback(7)
        // requireActivity throws when the sheet is not attached to an activity, so index 0 must be
        // invoked only while it is attached.
        delegates.addDelegate(SubscriptionAdapter(sheet.subscriptionViewModel, sheet.requireActivity(), sheet.networkMonitoringUtil))
        DelegatingAdapter(delegates)
      }
      else -> sheet
    }
  }
}
