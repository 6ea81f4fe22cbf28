/*
 * Invokes the callback with an event chosen by kind: 0 sends ConsentApiClient, 1 sends
 * BuildServicesContinuation and 3 sends LogWriter. Kinds 2, 4 and any other value send
 * DefaultEvent.
 */
package app.onboarding

import app.callbacks.LambdaAdapter

class NavigationEventLambda(private val callback: LambdaAdapter, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> callback.invoke(ConsentApiClient)
            1 -> callback.invoke(BuildServicesContinuation)
            2 -> callback.invoke(DefaultEvent)
            3 -> callback.invoke(LogWriter)
            4 -> callback.invoke(DefaultEvent)
            else -> callback.invoke(DefaultEvent)
        }
    }
}
