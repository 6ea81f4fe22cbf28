/*
 * Supplies the list delegate for CurrentSubscription items: it inflates the current-access row
 * through data binding, hands binding to SwitchingLambda case 9, and derives stable item ids from
 * the subscription name.
 */
package app.purchase

import adapterdelegates.AdapterDelegate
import adapterdelegates.ViewBindingHolder
import analytics.ParentOnlyAnalyticsTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.notify.NetworkMonitor
import app.subscription2.CurrentSubscription
import app.consent.SwitchingLambda
import com.velnevo.readingeggs.android.R

/**
 * Binds the current-subscription card (SwitchingLambda case 9). A tap on the other period's
 * price button starts a crossgrade purchase.
 */
class SubscriptionProductAdapter(val viewModel: PurchaseSubscriptionsViewModel, val activity: FragmentActivity, val networkMonitoringUtil: NetworkMonitor, val analyticsManager: ParentOnlyAnalyticsTracker): AdapterDelegate(CurrentSubscription::class.java) {
    override fun bind(item: Any, viewHolder: RecyclerView.ViewHolder) {
        // The cast holds because createViewHolder always returns a ViewBindingHolder.
        SwitchingLambda(item, viewHolder, this, 9).invoke((viewHolder as ViewBindingHolder).binding)
    }
    /**
     * The name's Int hash widened to Long, e.g. a hash of -5 becomes -5L; two items with equal
     * names get equal ids.
     */
    override fun getItemId(item: Any): Long = (item as CurrentSubscription).currentSubscriptionName.hashCode().toLong()
    /**
     * attachToParent is false because RecyclerView adds the row to the parent itself.
     */
    override fun createViewHolder(parent: ViewGroup): ViewBindingHolder = ViewBindingHolder(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.list_manage_subs_current_access_item, parent, false))
}
