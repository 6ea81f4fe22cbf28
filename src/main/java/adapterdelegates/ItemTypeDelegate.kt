/*
 * One delegate class whose itemType picks the layout, the id rule and the binding for three
 * subscription rows: 0 is current access, 1 is future access and any other value is school access.
 */
package adapterdelegates

import app.subscription2.FutureAccessSubscription
import app.subscription2.SchoolSubscriptionData
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.handlers.MultiCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.velnevo.readingeggs.android.R

class ItemTypeDelegate(itemType: Int, modelClass: Class<*>) : AdapterDelegate(modelClass) {

    @JvmField
    val itemType = itemType

    override fun createViewHolder(parent: ViewGroup): ViewBindingHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(itemType)
        {
            // attachToParent is false because RecyclerView attaches the holder's view itself.
            0 -> ViewBindingHolder(DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.list_manage_subs_current_access_item, parent, false))
            1 -> ViewBindingHolder(DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.list_manage_subs_future_access_item, parent, false))
            else -> ViewBindingHolder(DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.list_manage_subs_school_access_item, parent, false))
        }
    }

    override fun getItemId(item:Any) : Long {
        return when (itemType) {
            // Type 0 ids come from the whole item's hashCode.
            0 -> return item.hashCode().toLong()
            // A null futureAccessName gives id 0, so every such item shares that id.
            1 -> return (item as FutureAccessSubscription).futureAccessName?.hashCode()?.toLong() ?: 0L
            else -> return (item as SchoolSubscriptionData).schoolSubscriptionName.hashCode().toLong()
        }
    }

    override fun bind(toBind: Any, holder: RecyclerView.ViewHolder) {
        when(itemType)
        {
            // Type 0 rows bind nothing, so the inflated layout is shown as it is.
            0 -> {}
            1 -> {
                // A model of the wrong class throws ClassCastException here, which
                // DelegatingAdapter rethrows as IllegalStateException.
                val item = toBind as FutureAccessSubscription
                val viewHolder = holder as ViewBindingHolder
                val init = MultiCallback(27, item, viewHolder)
                init.invoke(viewHolder.binding)
            }
            else -> {
                val item = toBind as SchoolSubscriptionData
                val viewHolder = holder as ViewBindingHolder
                val init = MultiCallback(29, item, viewHolder)
                init.invoke(viewHolder.binding)
            }
        }
    }
}
