/*
 * RecyclerView adapter that keeps a flat item list and passes item ids, view types and delegate
 * lookup to a DatabaseCallback. setItems diffs the new list against the current one through
 * ItemDiffCallback, then replaces the contents and dispatches the changes. Holders are created and
 * bound by the AdapterDelegate returned for the holder's view type.
 */
package adapterdelegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.DatabaseCallback
import androidx.recyclerview.widget.DiffUtil

class DelegatingAdapter(delegatesManager: DatabaseCallback) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val delegatesManager: DatabaseCallback = delegatesManager
    @JvmField
    val items: ArrayList<Any> = ArrayList()

    fun setItems(newItems: List<Any>) {
        // Locking on the adapter keeps two setItems calls from interleaving their diff and list
        // swap.
        synchronized(this) {
            // The diff has to run before clear(): clearing first would make the old list size
            // zero, and every row would be reported as inserted.
            val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this, newItems))
            items.clear()
            items.addAll(newItems)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = delegatesManager.getItemId(position, items)

    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(position, items)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType: Int = holder.itemViewType

        val delegate: AdapterDelegate = this.delegatesManager.getDelegate(viewType)

        try {
            // An item that is not an instance of modelClass throws here, and so does a null item.
            // Any failure in the cast or in bind is rethrown as an IllegalStateException that
            // carries only its toString text.
            val viewHolderModel: Any = delegate.modelClass.cast(items[position])!!
            delegate.bind(viewHolderModel, holder)
        } catch (t: Throwable) {
            throw IllegalStateException(t.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate: AdapterDelegate = this.delegatesManager.getDelegate(viewType)
        return delegate.createViewHolder(parent)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return this.delegatesManager.getDelegate(holder.itemViewType)
                .let { return@let false; }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        this.delegatesManager.getDelegate(holder.itemViewType)
                .let { return; }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        this.delegatesManager.getDelegate(holder.itemViewType)
                .let { return; }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        this.delegatesManager.getDelegate(holder.itemViewType)
                .let { return; }
    }
}
