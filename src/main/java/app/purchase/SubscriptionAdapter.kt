/*
 * Supplies list rows for SubscriptionData items by inflating a data-binding row layout and passing
 * the binding of each item to SwitchingLambda.
 */
package app.purchase

import adapterdelegates.AdapterDelegate
import adapterdelegates.ViewBindingHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.consent.SwitchingLambda
import app.notify.NetworkMonitor
import app.subscription2.SubscriptionData
import com.velnevo.readingeggs.android.R
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class SubscriptionAdapter(
  val viewModel: PurchaseSubscriptionsViewModel,
  val activity: FragmentActivity,
  val networkMonitoringUtil: NetworkMonitor
) : AdapterDelegate(SubscriptionData::class.java) {

  /**
   * The holder is taken to come from createViewHolder, which is why the cast to ViewBindingHolder
   * is made.
   */
  override fun bind(item: Any, holder: RecyclerView.ViewHolder) {
    val bindingHolder = holder as ViewBindingHolder
    SwitchingLambda(item, this, bindingHolder, 10).invoke(bindingHolder.binding)
  }

  override fun createViewHolder(parent: ViewGroup): ViewBindingHolder {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    val binding = DataBindingUtil.inflate<ViewDataBinding>(
      LayoutInflater.from(parent.context),
      R.layout.list_purchase_subscriptions_item,
      parent, false
    )
    return ViewBindingHolder(binding)
  }

  /**
   * The id is the name's Int hash widened to Long, so two items with the same subscriptionName
   * share an id.
   */
  override fun getItemId(item: Any): Long {
    return (item as SubscriptionData).subscriptionName.hashCode().toLong()
  }
}
