/*
 * Suspends while collecting the shared flow through a StateCollector of kind 0.
 */
package app.ui.state

import I1.B0_2
import kotlinx.coroutines.flow.SharedFlow

suspend fun SharedFlow<Float>.observeState(target: B0_2) {
    collect(StateCollector(target, 0))
}
