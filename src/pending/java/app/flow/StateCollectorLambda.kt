/*
 * Suspends in source.awaitValue() and then runs block in the same coroutine scope.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runStateCollector(
    source: StateSource,
    block: suspend CoroutineScope.() -> Unit,
) {
    source.awaitValue()
    block()
}
