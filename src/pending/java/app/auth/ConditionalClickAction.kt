/*
 * Forwards BackPressedEvent to onClick only while loadingState is false.
 */
package app.auth

import app.callbacks.LambdaAdapter

class ConditionalClickAction(
    val onClick: LambdaAdapter,
    val loadingState: T0.f1_2<Boolean>,
    val index: Int
) : Function0<Unit> {
    override fun invoke() {
        if (!loadingState.value) {
            onClick(BackPressedEvent)
        }
    }

}
