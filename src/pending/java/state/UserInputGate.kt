/*
 * Brings an input controller in line with whether an interaction is ongoing.
 */
package state

import controls.InputController
import interaction.InputState
import sources.InteractionSource
import sources.InteractionTracker

object UserInputGate {
    suspend fun gate(interactionSource: InteractionSource, controller: InputController) {
        if ((interactionSource as InteractionTracker).isInteracting()) {
            controller.requestState(InputState.PreventUserInput)
        }
        // While interacting, the first branch keeps the request; once idle, any request is
        // cleared.
        if (controller.hasRequest() && !(interactionSource as InteractionTracker).isInteracting()) {
            controller.clearRequest()
        }
    }
}
