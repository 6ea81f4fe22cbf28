/*
 * A LiveData flag saying whether a view model's work is running.
 */
package app.events

import androidx.lifecycle.MutableLiveData

/**
 * Whether a view model is busy loading: start() when its work begins, stop() when it ends.
 */
class LoadingState : MutableLiveData<Boolean>() {
    /**
     * setValue asserts the main thread, so call these only there.
     */
    fun start() {
        value = true
    }

    fun stop() {
        value = false
    }

    companion object {
        /** The state of a screen with nothing loading. */
        val Idle = LoadingState()
    }
}
