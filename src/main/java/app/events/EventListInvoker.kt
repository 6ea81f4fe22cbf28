/*
 * Wraps an observer as a function of a queued event list, passing each list it receives to the
 * source's dispatch together with that observer.
 */
package app.events

import androidx.lifecycle.Observer

class EventListInvoker<Event>(
    val source: EventLiveData<Event>,
    val observer: Observer<in Event>,
    val replayMode: Int
) : (List<Event>?) -> Unit {
    override fun invoke(events: List<Event>?) = when (replayMode) {
        0 -> source.dispatch(events, observer)
        else -> source.dispatch(events, observer)
    }
}
