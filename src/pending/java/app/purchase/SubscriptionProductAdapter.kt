package app.purchase

import adapterdelegates.AdapterDelegate
import adapterdelegates.ViewBindingHolder
import analytics.ParentOnlyAnalyticsTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.notify.NetworkMonitor
import app.subscription2.CurrentSubscription
import com.google.android.material.card.MaterialCardView
import imagebutton.purchase.BR

/**
 * Binds the current-subscription card. A tap on its other-product view starts a crossgrade
 * purchase.
 */
class SubscriptionProductAdapter(val viewModel: PurchaseSubscriptionsViewModel, val activity: FragmentActivity, val networkMonitoringUtil: NetworkMonitor, val analyticsManager: ParentOnlyAnalyticsTracker): AdapterDelegate(CurrentSubscription::class.java) {
    override fun bind(item: Any, viewHolder: RecyclerView.ViewHolder) {
        val currentSubscription = item as CurrentSubscription
        val otherProduct = (viewHolder as ViewBindingHolder).binding.root.findViewById<MaterialCardView>(imagebutton.purchase.R.id.other_product)
        // The tap is logged before the online check, so it is recorded even offline. When offline,
        // the no-internet popup is shown and no purchase starts.
        otherProduct.tryClick { SubscriptionLogWriter.logProductOnClick(SUB_TYPE_CROSSGRADE, currentSubscription.productId, currentSubscription.offerId, currentSubscription.basePlanId); if (networkMonitoringUtil.isOnline) subscriptionOnClick(currentSubscription, activity, viewModel, analyticsManager, true) else networkMonitoringUtil.showNoInternetPopup(activity) }
        viewHolder.binding.setVariable(BR.currentSubscription, currentSubscription)
    }
    /**
     * The id is the hash of the subscription name, so items with equal names share an id.
     */
    override fun getItemId(item: Any): Long = (item as CurrentSubscription).currentSubscriptionName.hashCode().toLong()
    override fun createViewHolder(parent: ViewGroup): ViewBindingHolder = ViewBindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), imagebutton.purchase.R.layout.current_subscription_item, parent, false))
}
