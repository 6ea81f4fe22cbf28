/*
 * Each invoke builds a new object picked by kind: 0 an OrientedLayout with orientation 1, 1 a
 * DiskCache on the context's cache directory, anything else a ContextStore.
 */
package usercentrics.ui

import android.content.Context
import cache.DiskCache
import storage.ContextStore
import widget.OrientedLayout

internal class ContextualFactory(
    private val context: Context?,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val layout = OrientedLayout(context, null)
                layout.setOrientation(1)
                layout
            }
            1 -> {
                // Kind 1 throws if the context is null.
                val cacheDir = context!!.cacheDir
                DiskCache(cacheDir)
            }
            else -> ContextStore(context)
        }
    }
}
