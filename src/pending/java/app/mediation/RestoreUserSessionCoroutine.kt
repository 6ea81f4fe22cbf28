/*
 * Restores a user session under another controller id and reports through `onSuccess` or
 * `onError`. It fails fast in this order: unready settings or variant, restore disabled, then the
 * CCPA variant. If the id already matches, it succeeds at once. Otherwise it clears the current
 * session and may queue a session-service task. It then sends the restore request on the remote
 * dispatcher with success and error handlers attached.
 */
package app.mediation

import app.events.EventNameBuilder
import app.lambdas.ConsentRestoreError
import app.lambdas.ServiceTask
import app.remote.PartnerDescriptor
import app.restore.RestoreRequest
import app.router.ConsentRouterHolder
import app.ui3.SwitchLambda
import app.variant.ConsentVariant
import com.usercentrics.sdk.errors.NotReadyException
import com.usercentrics.sdk.errors.RestoreUserSessionDisabledException
import com.usercentrics.sdk.errors.RestoreUserSessionNotSupportedException

class RestoreUserSessionCoroutine(
    val owner: ConsentController,
    val onError: SwitchLambda,
    private val controllerId: String,
    private val onSuccess: SessionCallback,
) {
    operator fun invoke() {
        EventNameBuilder.prepare()
        val container = owner.serviceContainer
        val restoreEnabled = container.settingsService().current?.settings?.C
        val variant = container.variantService.value.activeVariant
        // A null flag or null active variant means setup has not finished, so the readiness error
        // is reported before the disabled check.
        if (restoreEnabled == null || variant == null) {
            onError.invoke(NotReadyException())
            return
        }
        if (!restoreEnabled) {
            onError.invoke(RestoreUserSessionDisabledException())
            return
        }
        if (variant == ConsentVariant.CCPA) {
            onError.invoke(RestoreUserSessionNotSupportedException("The `restoreUserSession` feature is not supported for ${variant.name}.", null))
            return
        }
        // Restoring the current id needs no request, so the session is not cleared.
        if (owner.controllerId == controllerId) {
            onSuccess.invoke()
            return
        }
        // The session is cleared before the request is sent. A later failure therefore leaves the
        // previous session cleared.
        owner.clearSession()
        if (!owner.controllerState.check(true)) {
            val sessionService = container.sessionService.value
            sessionService.dispatcher.async.execute(ServiceTask(sessionService, 7))
        }
        val restoreController = container.restoreController()
        val currentVariant = container.variantService.value.activeVariant
        val onRestored = ConsentRouterHolder(
            owner,
            controllerId,
            onSuccess,
            10,
        )
        // These settings come from the restore controller's settings service, read again rather
        // than reused from the earlier check.
        val settings = restoreController.settingsService.current?.settings
        if (settings == null) {
            onError.invoke(NotReadyException())
        } else {
            val onRequestSuccess = RestoreRequest(
                restoreController,
                controllerId,
                settings,
                currentVariant,
                onRestored,
            )
            val onRequestError = ConsentRestoreError(17, restoreController, onError)
            val remote = restoreController.api.remote
            // The request runs asynchronously, so this method returns before `onSuccess` or
            // `onError` is called.
            remote.dispatcher.async.execute(
                PartnerDescriptor(
                    remote,
                    controllerId,
                    onRequestError,
                    onRequestSuccess,
                    0,
                ),
            )
        }
    }
}
