package app.retain

import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap

/**
 * Retained state backed by a multi-value map.
 */
internal class RetainedState : RetainedValue {
    val values = MutableScatterMap<Any, Any?>()
    var retained = true
    var pendingRelease = false
    var released = false

    /**
     * The walk runs before clear(), since clearing first would leave no values to visit; the map
     * is empty on return.
     */
    fun releaseAll() {
        values.forEachValue { value ->
            // grouped entries are walked without any per-item work
            if (value is MutableObjectList<*>) {
                value.forEach { }
            }
        }
        values.clear()
    }
}
