// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls. initialize records the options and is ready at once (nothing is
// downloaded); isReady answers straight away on the calling thread.
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.errors.NotInitializedException
import com.usercentrics.sdk.errors.UsercentricsError

object Usercentrics {

    private var sdk: UsercentricsSDK? = null

    @JvmStatic
    fun initialize(context: Context, options: UsercentricsOptions) {
        sdk = UsercentricsSDK(context, options)
    }

    /** The initialized instance; throws [NotInitializedException] before [initialize]. */
    @JvmStatic
    fun getInstance(): UsercentricsSDK = sdk ?: throw NotInitializedException(null, null)

    /**
     * Answers [onSuccess] with whether consent must be collected and the saved consents, or
     * [onFailure] when [initialize] has not been called.
     */
    @JvmStatic
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val instance = sdk
        if (instance == null) {
            onFailure(UsercentricsError(NotInitializedException(null, null)))
            return
        }
        onSuccess(UsercentricsReadyStatus(instance.shouldCollectConsent(), instance.getConsents()))
    }
}
