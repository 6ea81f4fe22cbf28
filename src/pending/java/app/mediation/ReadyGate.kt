package app.mediation

import app.ui3.SwitchLambda
import com.usercentrics.sdk.errors.NotInitializedException
import com.usercentrics.sdk.errors.NotReadyException

/**
 * Gives access to the SDK instance once initialization has finished.
 */
object ReadyGate {
    /**
     * Returns the [ConsentSdk] when ready. Otherwise throws the initialization failure,
     * [NotInitializedException] when there is no instance, or [NotReadyException].
     */
    @JvmStatic
    public fun getOrThrow(): ConsentSdk {
        val instance = SdkRegistry.instance
        val result = SdkRegistry.pendingCallbacks.value
        val failure = result?.exceptionOrNull()
        // A recorded initialization failure wins even if an instance exists. Success needs both an
        // instance and a finished, successful result. A null result means initialization has not
        // finished, which gives NotReadyException.
        val readyResult =
            when {
                failure != null -> ReadyFailure(failure)
                instance == null -> ReadyFailure(NotInitializedException(null, null))
                result != null && result.isSuccess -> ReadySuccess(instance)
                else -> ReadyFailure(NotReadyException())
            }
        return when (readyResult) {
            is ReadySuccess -> readyResult.value
            is ReadyFailure -> throw readyResult.cause
        }
    }

    /**
     * Registers a callback pair for the result of SDK initialization.
     * A previous initialization failure is logged once.
     */
    @JvmStatic
    public fun whenReady(onSuccess: (ConsentSdk) -> Unit, onFailure: (Throwable) -> Unit) {
        val pendingCallbacks = SdkRegistry.pendingCallbacks
        val failure = pendingCallbacks.value?.exceptionOrNull()
        // The flag keeps the failure from being logged again by later calls. The callbacks below
        // are still registered either way.
        if (failure != null && !SdkRegistry.initFailureReported) {
            SdkRegistry.initFailureReported = true
            SdkRegistry.serviceContainer?.logger?.logError(
                "isReady called but SDK previously failed to initialize: " +
                    "${failure.message ?: failure.toString()}. " +
                    "Call Usercentrics.initialize() to recover.",
                null,
            )
        }
        pendingCallbacks.onReady(SwitchLambda(onSuccess, onFailure))
    }
}
