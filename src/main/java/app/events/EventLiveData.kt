/*
 * Turns LiveData into a one-shot event stream by keeping pending events as a list inside the inner
 * liveData, never in this object's own value. setValue appends to that list, and each observer is
 * registered on liveData through a wrapper around EventListInvoker. When the list changes, the
 * wrapper calls dispatch, which hands each event to the observer and then resets the queue to
 * empty. The liveData instance is the lock for both appending and clearing.
 */
package app.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.notify.LiveDataObserver
import timber.log.Timber
import observers.LifecycleObserver

class EventLiveData<Event> : LiveData<Event>() {

    val liveData = MutableLiveData<List<Event>?>()

    val observers = mutableMapOf<String, Observer<List<Event>?>>()

    private val foreverObservers = mutableMapOf<Observer<in Event>, Observer<in List<Event>?>>()

    /**
     * Always null, so reading the value never exposes a queued event.
     */
    override fun getValue(): Event? = null

    override fun observe(owner: LifecycleOwner, observer: Observer<in Event>) {
        // Drops every observer this owner already had on the queue, so an owner keeps only its
        // newest observer.
        removeObservers(owner)
        liveData.observe(owner, LiveDataObserver(EventListInvoker(this, observer, 0), 1))
    }

    override fun observeForever(observer: Observer<in Event>) {
        val wrapper = LiveDataObserver(EventListInvoker(this, observer, 1), 1)
        // The wrapper is kept so removeObserver can find it later.
        foreverObservers[observer] = wrapper
        liveData.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in Event>) {
        // A forever observer sits on liveData only as its wrapper, so super.removeObserver alone
        // would not detach it.
        foreverObservers.remove(observer)?.let { liveData.removeObserver(it) }
        super.removeObserver(observer)
    }

    public override fun setValue(value: Event) {
        Timber.d("Posting event: $value")
        synchronized(liveData) {
            // A null queue counts as empty, so queue [a] plus event b becomes [a, b].
            // LiveData.setValue must run on the main thread.
            liveData.setValue(liveData.value.orEmpty() + listOf(value))
        }
    }

    override fun removeObservers(owner: LifecycleOwner) {
        liveData.removeObservers(owner)
    }

    // Delivers the queued events to the observer, then clears the queue.
    fun dispatch(events: List<Event>?, observer: Observer<in Event>) {
        val listener = observer
        if (!events.isNullOrEmpty()) synchronized(liveData) {
            for (event in events) {
                Timber.d("Handling event: $event")
                listener.onChanged(event)
            }
            // Resets the queue so the same events are not delivered on the next change.
            liveData.setValue(emptyList())
        }
    }

    fun observeNamed(name: String, observer: Observer<in Event>) {
        val lifecycleObserver =
            LifecycleObserver(this, observer)
        // A second registration under the same name replaces the first.
        observers[name]?.let { liveData.removeObserver(it) }
        observers[name] = lifecycleObserver
        liveData.observeForever(lifecycleObserver)
    }

    fun removeNamed(name: String) {
        // An unknown name is a no-op.
        observers.remove(name)?.let { liveData.removeObserver(it) }
    }
}
