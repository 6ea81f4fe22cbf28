/*
 * Each change of either source reads both current values and emits their pair.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits the pair of the latest values of both sources once each has emitted.
 */
fun <A, B> combineLatest(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A, B>> {
    val result = MediatorLiveData<Pair<A, B>>()
    fun update() {
        val a = first.value
        val b = second.value
        // A null on either side emits nothing, so the first pair comes only once both sources have
        // a value.
        if (a != null && b != null) result.value = Pair(a, b)
    }
    result.addSource(first) { update() }
    result.addSource(second) { update() }
    return result
}
