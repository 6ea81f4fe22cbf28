/*
 * Starts a purchase from one subscription row when the device is online, picking the product by
 * the index given at construction, and shows an offline dialog otherwise.
 */
package app.purchase

import android.view.View
import app.notify.NotificationScheduler.buildDialog
import app.subscription2.ProductData

class SubscriptionClickListener(
  val adapter: SubscriptionAdapter,
  val subscriptions: ArrayList<ProductData>,
  val index: Int,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Indexes 0 and 1 buy the first product, and 2 or any other index buys the last. With [A, B],
    // index 1 buys A and index 3 buys B; with one product, every index buys the same one.
    when (index) {
      0 -> {
        if (adapter.networkMonitoringUtil.isConnected()) {
          // An empty list starts nothing and shows no dialog.
          subscriptions.firstOrNull()?.let { yearly ->
            adapter.viewModel.beginPurchase(adapter.activity, yearly)
          }
        } else {
          buildDialog(adapter.activity, null).show()
        }
      }
      1 -> {
        if (adapter.networkMonitoringUtil.isConnected()) {
          subscriptions.firstOrNull()?.let { monthly ->
            adapter.viewModel.beginPurchase(adapter.activity, monthly)
          }
        } else {
          buildDialog(adapter.activity, null).show()
        }
      }
      2 -> {
        if (adapter.networkMonitoringUtil.isConnected()) {
          subscriptions.lastOrNull()?.let { monthly ->
            adapter.viewModel.beginPurchase(adapter.activity, monthly)
          }
        } else {
          buildDialog(adapter.activity, null).show()
        }
      }
      else -> {
        if (adapter.networkMonitoringUtil.isConnected()) {
          subscriptions.lastOrNull()?.let { yearly ->
            adapter.viewModel.beginPurchase(adapter.activity, yearly)
          }
        } else {
          buildDialog(adapter.activity, null).show()
        }
      }
    }
  }
}
