/*
 * Keeps a last-in, first-out stack of reusable objects in a fixed-size array, where size counts
 * the filled slots from index 0. acquire pops the top slot, release pushes while there is room,
 * and releaseSafe also rejects an instance that is already pooled.
 */
package app.pool

import pooled.PoolItem

open class ObjectPool {

    val items: Array<Any?>
    var size: Int = 0

    constructor(maxSize: Int) {
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        items = arrayOfNulls(maxSize)
    }

    constructor() {
        // Default capacity is 256 slots.
        items = arrayOfNulls(256)
    }

    open fun acquire(): Any? {
        if (size > 0) {
            // Pops the top item, so with size 3 it returns items[2] and nulls that slot.
            val item = items[size - 1]
            items[size - 1] = null
            size--
            return item
        }

        return null
    }

    open fun release(item: PoolItem) {
        // When the pool is full, the item is dropped without notice.
        if (size < items.size) {
            items[size] = item
            size++
        }
    }

    open fun releaseSafe(instance: Any): Boolean {
        var alreadyRegistered = false
        for (i in 0 until size) {
            // Compares by identity, so an equal but distinct object is still accepted.
            if (items[i] === instance) {
                alreadyRegistered = true
                break
            }
        }
        if (alreadyRegistered) {
            throw IllegalStateException("Already in the pool!")
        }
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            // A full pool returns false instead of throwing.
            false
        }
    }

}
