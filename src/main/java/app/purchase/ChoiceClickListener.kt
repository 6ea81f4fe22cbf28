package app.purchase

import android.view.View
import app.notify.NotificationScheduler.buildDialog
import app.subscription2.ProductData

/**
 * Both kinds behave the same. When isConnected() is true, the first item starts a purchase, and null or
 * empty items do nothing. Otherwise the offline sheet opens on owner.activity.
 */
class ChoiceClickListener(private val owner: SubscriptionProductAdapter, private val items: ArrayList<ProductData>?, private val kind: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                if (owner.networkMonitoringUtil.isConnected()) {
                    items?.firstOrNull()?.let {
                        owner.viewModel.beginPurchase(owner.activity, it)
                    }
                } else {
                    buildDialog(owner.activity, null).show()
                }
            }
            else -> {
                if (owner.networkMonitoringUtil.isConnected()) {
                    items?.firstOrNull()?.let {
                        owner.viewModel.beginPurchase(owner.activity, it)
                    }
                } else {
                    buildDialog(owner.activity, null).show()
                }
            }
        }
    }
}
