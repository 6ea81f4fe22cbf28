/*
 * Adapts EventLiveData's list-valued updates to a plain single-event observer.
 */
package observers

import androidx.lifecycle.Observer
import app.events.EventLiveData

/**
 * Forwards each queued list of events from [source] to [observer], one event at a time.
 */
class LifecycleObserver<Event>(
    val source: EventLiveData<Event>,
    val observer: Observer<in Event>
) : Observer<List<Event>?> {
    override fun onChanged(value: List<Event>?) {
        // Splitting the list and delivering it, a null list included, are left to dispatch.
        source.dispatch(value, observer)
    }
}
