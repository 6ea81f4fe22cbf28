/*
 * Exposes an enum's entries array as a read-only list backed directly by that array.
 */
package app.enums

import java.io.Serializable

import kotlin.collections.d_2
import kotlin.collections.g_2
import kotlin.collections.y_2

class EnumEntriesList(
    val entries: Array<out Enum<*>>,
) : g_2<Enum<*>>(), CacheBypassResolver, Serializable {
    override val size: Int
        get() = entries.size

    /**
     * Takes the entry at the element's ordinal through y_2.E and compares it by identity. A
     * constant of another enum with an in-range ordinal is therefore not contained.
     */
    override fun contains(element: Enum<*>): Boolean =
        y_2.E(element.ordinal, entries) === element

    override fun get(index: Int): Enum<*> {
        d_2.b(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: Enum<*>): Int =
        element.ordinal.takeIf { y_2.E(it, entries) === element } ?: -1

    /**
     * indexOf only ever reports the element's ordinal, so there is at most one index to give.
     */
    override fun lastIndexOf(element: Enum<*>): Int =
        indexOf(element)
}
