/*
 * Callback that passes one event object to onSelected: kind 0 gives LogWriter, 1 gives LogLevel, 4
 * gives TcfPurposeConsent, and 2, 3 or any other value gives Service.
 */
package app.signup

import app.callbacks.LambdaAdapter

/** Dispatches the event object selected by [kind]. */
class ObjectSelectorLambda(
    private val onSelected: LambdaAdapter,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onSelected(LogWriter)
            1 -> onSelected(LogLevel)
            3 -> onSelected(Service)
            4 -> onSelected(TcfPurposeConsent)
            2 -> onSelected(Service)
            else -> onSelected(Service)
        }
    }
}
