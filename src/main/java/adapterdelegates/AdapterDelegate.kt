/*
 * Per-view-type contract: a delegate names the model class it accepts, creates its holder, binds
 * an item and gives the item's id.
 */
package adapterdelegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class AdapterDelegate(modelClass: Class<*>) {
    @JvmField
    val modelClass: Class<*> = modelClass

    abstract fun createViewHolder(parent: ViewGroup): ViewBindingHolder

    abstract fun bind(toBind: Any, holder: RecyclerView.ViewHolder)

    abstract fun getItemId(item : Any ): Long
}
