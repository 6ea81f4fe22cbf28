/*
 * Builds a coroutine block requesting the UserInput state from the controller.
 */
package state

import controls.InputController
import interaction.InputState
import kotlinx.coroutines.CoroutineScope

internal fun userInputRequest(controller: InputController): suspend CoroutineScope.() -> Unit = {
    controller.requestState(InputState.UserInput)
}
