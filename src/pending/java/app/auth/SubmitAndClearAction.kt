/*
 * Sends the current email as a SubmitEmailEvent, then empties the state.
 */
package app.auth

import app.callbacks.LambdaAdapter

class SubmitAndClearAction(
    val onSubmit: LambdaAdapter,
    val emailState: T0.a0_2<String>,
    val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // The value is read before clearing, so the event carries the typed text.
        val current = emailState.value
        onSubmit(SubmitEmailEvent(current))
        emailState.value = ""
    }

}
