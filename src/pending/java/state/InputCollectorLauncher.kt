/*
 * Returns a coroutine block that starts pointer collection inside a pointer scope.
 */
package state

import controls.InputController
import kotlinx.coroutines.CoroutineScope
import pointer.PointerInputNode
import pointer.PointerInputSource

fun inputCollectorLauncher(controller: InputController, pointerInputSource: PointerInputSource): suspend CoroutineScope.() -> Unit = {
    val coroutineScope = this
    (pointerInputSource as PointerInputNode).awaitPointerScope {
        PointerEventCollector.collect(controller, coroutineScope, this)
    }
}
