/*
 * Holds callbacks until a value is set, then runs them with it. `onReady` runs a callback at once
 * if `value` is already set and queues it otherwise. `flush` drains the queue.
 */
package app.mediation

import java.io.Serializable

class PendingCallbacks {
    val callbacks = ArrayList<((Serializable) -> Unit)?>()

    @Volatile
    var value: Serializable? = null

    fun onReady(callback: (Serializable) -> Unit) {
        val value = this.value
        if (value != null) {
            callback(value)
            return
        }
        callbacks += callback
    }

    /**
     * Does nothing while `value` is null. The queue is copied and cleared before any callback
     * runs, so each queued callback runs once per flush.
     */
    fun flush() {
        val value = this.value ?: return
        val pending = callbacks.toList()
        callbacks.clear()
        pending.forEach { callback ->
            callback?.invoke(value)
        }
    }
}
