/*
 * Completes a restore-session callback. Kind 0 logs success and passes the controller's ready
 * status to the callback. Any other kind dispatches a kind-0 copy of itself, so the callback runs
 * wherever the dispatcher executes it.
 */
package app.mediation

import app.callbacks.ConsentCallback

class SessionCallback(
    private val owner: ConsentController,
    private val callback: ConsentCallback,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                owner.serviceContainer.logger().debug("Restore User Session finished with success", null)
                val status = owner.readyStatus()
                callback.invoke(status)
            }

            else -> {
                owner.serviceContainer.dispatcher().dispatch(
                    SessionCallback(owner, callback, 0),
                )
            }
        }
    }
}
