/*
 * Maps the index to a navigation event and hands it to onNavigate.
 */
package app.auth

import app.callbacks.LambdaAdapter
import app.ui3.Logger3

class BackNavigationAction(val onNavigate: LambdaAdapter, val index: Int) :
    Function0<Unit> {
    override fun invoke() {
        // Only index 0 logs and sends BackPressedEvent; 1 and every other index send DismissEvent.
        when (index) {
            0 -> {
                Logger3.log("Back pressed in ForgotPasswordScreen")
                onNavigate(BackPressedEvent)
            }

            1 -> onNavigate(DismissEvent)
            else -> onNavigate(DismissEvent)
        }
    }

}
