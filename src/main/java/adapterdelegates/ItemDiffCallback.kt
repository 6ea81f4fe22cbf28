/*
 * DiffUtil callback comparing the adapter's current items with a new list, using delegate-manager
 * ids for identity and equals for contents.
 */
package adapterdelegates

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(adapter: DelegatingAdapter, items: List<Any>) : DiffUtil.Callback() {
    @JvmField
    val adapter = adapter
    @JvmField
    val newItems: List<Any> = items

    override fun getOldListSize(): Int {
        return adapter.items.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Any exception while computing ids counts as different items, so DiffUtil reports a removal
     * plus an insertion.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return try {
            adapter.delegatesManager.getItemId(oldPosition, adapter.items) ==
                    adapter.delegatesManager.getItemId(
                        newPosition,
                        newItems
                    )
        } catch (e: Throwable) {
            false
        }
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return try {
            // Uses equals, so unequal items get a change notification.
            adapter.items[oldPosition] == newItems[newPosition]
        } catch (e: Throwable) {
            false
        }
    }
}
