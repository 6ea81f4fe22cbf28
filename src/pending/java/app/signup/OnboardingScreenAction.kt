/*
 * Maps a fixed index to one of four onboarding click events and forwards it to the event handler
 * when invoked.
 */
package app.signup

import kotlin.jvm.functions.Function0
import ui.EventHandler

/** Sends the click event selected by [actionIndex] to [eventHandler]. */
class OnboardingScreenAction(val eventHandler: EventHandler, val actionIndex: Int) : Function0<Unit> {

    override fun invoke() {
        // Indices outside 0 to 3, including negative ones, fall back to ContinueClickEvent, the
        // same event as index 1.
        when (actionIndex) {
            0 -> eventHandler.invoke(CloseClickEvent)
            1 -> eventHandler.invoke(ContinueClickEvent)
            2 -> eventHandler.invoke(BackClickEvent)
            3 -> eventHandler.invoke(HelpClickEvent)
            else -> eventHandler.invoke(ContinueClickEvent)
        }
    }
}
