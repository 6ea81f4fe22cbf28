/*
 * Ties view-model coroutines to the ViewModel's life and runs them on the main thread.
 */
package app.events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Base of the app's view models: a ViewModel that is also a CoroutineScope over its
 * viewModelScope, so subclasses call launch {} directly and their work is cancelled on clear. It
 * dispatches on the main thread rather than running at once, so a launch in an init block starts
 * after the constructor (CreateAccountViewModel sets its flow only after its launch).
 */
abstract class BaseViewModel : ViewModel(), CoroutineScope {
    /**
     * Adding Dispatchers.Main replaces viewModelScope's own dispatcher but keeps its Job, so
     * clearing still cancels everything launched.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + Dispatchers.Main
}
