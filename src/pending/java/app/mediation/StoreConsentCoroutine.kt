/*
 * Restores the session from the current controller id to the given one, then applies it.
 */
package app.mediation

import app.service.ConsentService

class StoreConsentCoroutine(
    val service: ConsentService,
    val controller: ConsentController,
    private val controllerId: String,
) {
    suspend operator fun invoke(): Result<Any?> {
        val currentControllerId = controller.controllerId

        // A failed restore throws here and is not returned as a failed `Result`, so
        // `applyRestoredSession` is not called.
        service.restoreUserSession(currentControllerId, controllerId).getOrThrow()

        return controller.applyRestoredSession(controllerId)
    }
}
