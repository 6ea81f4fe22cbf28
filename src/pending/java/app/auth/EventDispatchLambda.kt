/*
 * Sends a fixed event to the stored callback when invoked: indices 0 and 4 send PurchaseMode, and
 * every other index, including values outside 0 to 6, sends LoginClickedEvent.
 */
package app.auth

import app.callbacks.LambdaAdapter

internal class EventDispatchLambda(
    private val callback: LambdaAdapter,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> callback.invoke(PurchaseMode)
            1 -> callback.invoke(LoginClickedEvent)
            2 -> callback.invoke(LoginClickedEvent)
            3 -> callback.invoke(LoginClickedEvent)
            4 -> callback.invoke(PurchaseMode)
            5 -> callback.invoke(LoginClickedEvent)
            6 -> callback.invoke(LoginClickedEvent)
            else -> callback.invoke(LoginClickedEvent)
        }
    }
}
