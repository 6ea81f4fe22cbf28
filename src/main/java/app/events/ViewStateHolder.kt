package app.events

import androidx.lifecycle.MutableLiveData

/**
 * Holds a view model's current view state.
 */
class ViewStateHolder : MutableLiveData<Any>()
