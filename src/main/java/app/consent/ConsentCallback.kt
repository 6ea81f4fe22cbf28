/*
 * Adapts Usercentrics SDK results into a ConsentManager's consent flow: one class implements a
 * single-argument function, and kind picks which branch of invoke runs on the value it receives.
 * Kinds 0 to 3 expect a (Boolean) -> Unit callback and the rest a () -> Unit one. The four
 * constructors differ only in argument order and callback type, so the kind given must match the
 * callback given. Kind 7 starts the restore path and builds kinds 5 and 6 as its own listeners.
 * Kind 2 clears the user session, with kind 1 and a ForwardingCallback as its listeners.
 */
package app.consent

import app.consent.ConsentManager
import app.mediation.UsercentricsWrapper as ReadyGate
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

// kind selects which consent callback body runs.
class ConsentCallback : (Any?) -> Unit {

    @JvmField
    val kind: Int

    @JvmField
    val manager: ConsentManager

    /**
     * Stored untyped and cast in invoke, so a kind whose branch expects a different arity fails
     * the cast.
     */
    @JvmField
    val callback: Function<*>

    constructor(manager: ConsentManager, callback: () -> Unit, kind: Int) {
        this.kind = kind
        this.manager = manager
        this.callback = callback
    }

    constructor(manager: ConsentManager, callback: (Boolean) -> Unit, kind: Int) {
        this.kind = kind
        this.manager = manager
        this.callback = callback
    }

    constructor(callback: () -> Unit, manager: ConsentManager, kind: Int) {
        this.kind = kind
        this.callback = callback
        this.manager = manager
    }

    constructor(callback: (Boolean) -> Unit, manager: ConsentManager, kind: Int) {
        this.kind = kind
        this.callback = callback
        this.manager = manager
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            // On failure, reports false to the caller before handing the error to the manager;
            // kind 3 does the same.
            0 -> {
                val error = value as UsercentricsError
                (callback as (Boolean) -> Unit)(false)
                manager.onUsercentricsError(error)
            }
            // Logs first and, unlike kind 0, notifies the manager before reporting false.
            1 -> {
                val error = value as UsercentricsError
                Timber.e("user session not cleared $error")
                manager.onUsercentricsError(error)
                (callback as (Boolean) -> Unit)(false)
            }
            2 -> {
                value as UsercentricsReadyStatus
                val sdk = ReadyGate.getOrThrow()
                // When the session is cleared, ForwardingCallback kind 0 reports true.
                val onSuccess = ForwardingCallback(callback as (Boolean) -> Unit, 0)
                val onError = ConsentCallback(manager, callback as (Boolean) -> Unit, 1)
                sdk.clearUserSession(onSuccess, onError)
            }
            3 -> {
                val error = value as UsercentricsError
                (callback as (Boolean) -> Unit)(false)
                manager.onUsercentricsError(error)
            }
            // The callback runs even when the response is null.
            4 -> {
                val response = value as UsercentricsConsentUserResponse?
                if (response != null) {
                    val consents = response.consents
                    manager.applyConsents(consents)
                    val controllerId = response.controllerId
                    // With a current user, the controller id is synced in the background and
                    // stored on the user with hasRecordedConsent set, which kind 7 later reads.
                    if (manager.userRepository.getCurrentUser() != null) {
                        CoroutineScope(Dispatchers.Default).launch { manager.controllerSyncCoroutine(controllerId) }
                        val repository = manager.userRepository
                        val user = repository.getCurrentUser()
                        repository.setCurrentUser(user?.copy(controllerId = controllerId, hasRecordedConsent = true))
                    }
                }
                (callback as () -> Unit)()
            }
            5 -> {
                val status = value as UsercentricsReadyStatus
                manager.handleReadyStatus(status, callback as () -> Unit)
            }
            6 -> {
                val error = value as UsercentricsError
                (callback as () -> Unit)()
                manager.onUsercentricsError(error)
            }
            7 -> {
                val status = value as UsercentricsReadyStatus
                // A missing user or a missing controller id both give an empty id, and a null
                // hasRecordedConsent counts as false.
                val parentCompanyId = manager.userRepository.getCurrentUser()?.controllerId ?: ""
                val isOnWhitelist = manager.userRepository.getCurrentUser()?.hasRecordedConsent
                val onDone = callback as () -> Unit
                if (parentCompanyId.isEmpty()) {
                    if (isOnWhitelist == true) {
                        manager.showBanner(onDone)
                    } else {
                        manager.handleReadyStatus(status, onDone)
                    }
                } else {
                    // A stored controller id restores that session; kind 5 then handles the ready
                    // status and kind 6 reports failure, and both end in onDone.
                    val sdk = ReadyGate.getOrThrow()
                    val onSuccess = ConsentCallback(manager, onDone, 5)
                    val onFailure = ConsentCallback(onDone, manager, 6)
                    sdk.restoreUserSession(parentCompanyId, onSuccess, onFailure)
                }
            }
            else -> {
                // Any other kind treats the value as an error, as kind 6 does.
                val error = value as UsercentricsError
                (callback as () -> Unit)()
                manager.onUsercentricsError(error)
            }
        }
    }
}
