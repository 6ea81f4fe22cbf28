/*
 * Passes the callback an event chosen by kind: 0 sends BuildServicesContinuation, 1 sends
 * LogWriter, and any other value sends DefaultEvent.
 */
package app.onboarding

import app.callbacks.LambdaAdapter

class ClickEventLambda(private val callback: LambdaAdapter, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> callback.invoke(BuildServicesContinuation)
            1 -> callback.invoke(LogWriter)
            else -> callback.invoke(DefaultEvent)
        }
    }
}
