/*
 * Listens to pointer events on a scope and turns specific event types into user-input requests or
 * clears on an InputController, launching the request work without waiting for it.
 */
package state

import controls.InputController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pointer.PointerChangeKind
import pointer.PointerDispatcher
import pointer.PointerEventSource
import pointer.PointerFlags
import pointer.PointerInputScope

object PointerEventCollector {
    // Watches pointer events for good; event type 4 requests user input, type 5 clears the request.
    suspend fun collect(controller: InputController, coroutineScope: CoroutineScope, pointerInputScope: PointerInputScope) {
        // The loop has no exit condition; it ends only when awaitEvent or the coroutine throws,
        // such as on cancellation.
        while (true) {
            val pointerEvent = (pointerInputScope as PointerEventSource).awaitEvent(PointerDispatcher.Main)
            // Only events whose first change matches kind 2 are considered; all others are
            // skipped.
            if (PointerChangeKind.isSame(pointerEvent.changes[0].type, 2)) {
                val eventType = pointerEvent.type
                when {
                    PointerFlags.isSame(eventType, 4) -> {
                        // The launch is not awaited, so the next event is read at once.
                        coroutineScope.launch(block = userInputRequest(controller))
                    }
                    PointerFlags.isSame(eventType, 5) -> {
                        controller.clearRequest()
                    }
                }
            }
        }
    }
}
