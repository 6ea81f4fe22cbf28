/*
 * Assigns view types to adapter delegates by position and routes the type and id lookups for list
 * items to the matching delegate.
 */
package app.login

import adapterdelegates.AdapterDelegate

/**
 * Keeps the adapter delegates of a DelegatingAdapter. A delegate's view type is its index in the
 * order added; an item belongs to the first delegate whose modelClass it is an instance of.
 * kind is the variant the callers pass (7); it does not change the behaviour.
 */
class DatabaseCallback(val kind: Int) {
    private val delegates = ArrayList<AdapterDelegate>()

    fun addDelegate(delegate: AdapterDelegate) {
        delegates.add(delegate)
    }

    /**
     * A view type with no delegate at that position throws IndexOutOfBoundsException.
     */
    fun getDelegate(viewType: Int): AdapterDelegate = delegates[viewType]

    fun getItemViewType(position: Int, items: List<Any>): Int {
        val item = items[position]
        // The first match wins. If a delegate for a supertype is added before one for its subtype,
        // the subtype's items go to the supertype's delegate.
        val index = delegates.indexOfFirst { it.modelClass.isInstance(item) }
        check(index >= 0) { "No AdapterDelegate for item at position $position: $item" }
        return index
    }

    fun getItemId(position: Int, items: List<Any>): Long =
        getDelegate(getItemViewType(position, items)).getItemId(items[position])
}
