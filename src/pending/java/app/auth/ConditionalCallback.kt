/*
 * Sends CancelIntent to the callback only while the flag reads false, and kind never changes that
 * outcome.
 */
package app.auth

import app.callbacks.LambdaAdapter
import app.state.ObservableFlag

class ConditionalCallback(val callback: LambdaAdapter, val state: ObservableFlag, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> if (!state.value) callback.invoke(CancelIntent)
            else -> if (!state.value) callback.invoke(CancelIntent)
        }
    }
}
