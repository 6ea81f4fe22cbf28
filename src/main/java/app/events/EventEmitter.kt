package app.events

import androidx.lifecycle.MutableLiveData

/**
 * Emits one-off events to observers.
 */
class EventEmitter : MutableLiveData<Any>()
