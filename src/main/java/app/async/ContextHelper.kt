/*
 * Bridges callers that hold the scope and the block only as Any to a typed launch; the returned
 * Job is the launched coroutine's, so callers can cancel it.
 */
package app.async

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine start helper in the form the merged lambdas call it (BuildersKt.launch$default). */
object ContextHelper {
    /**
     * Launches [block] (a suspend block over CoroutineScope) in [scope]; a ViewModel launches in its
     * viewModelScope. A null [context] or [start] takes the default; [mask] is the default-argument mask.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(scope: Any, context: CoroutineContext?, start: CoroutineStart?, block: Any, mask: Int): Job {
        // A ViewModel's coroutine is cancelled when the ViewModel is cleared; a scope that is
        // neither a ViewModel nor a CoroutineScope throws ClassCastException here.
        val coroutineScope = if (scope is ViewModel) scope.viewModelScope else scope as CoroutineScope
        // With start DEFAULT the block is scheduled at once on the scope's dispatcher.
        return coroutineScope.launch(
            context ?: EmptyCoroutineContext,
            start ?: CoroutineStart.DEFAULT,
            block as suspend CoroutineScope.() -> Unit,
        )
    }
}
