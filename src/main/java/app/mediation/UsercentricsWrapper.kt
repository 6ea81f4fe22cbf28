/*
 * Thin object that forwards initialisation, readiness checks and instance access to the
 * Usercentrics SDK's static entry points, giving callers one place to reach them.
 */
package app.mediation

import android.content.Context
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsSDK
import com.usercentrics.sdk.errors.UsercentricsError

/**
 * Hands the consent manager's calls on to the [Usercentrics] SDK object, so it can be injected.
 */
object UsercentricsWrapper {
    /**
     * Returns the SDK instance, or throws when [initialize] has not run yet.
     */
    fun getOrThrow(): UsercentricsSDK = Usercentrics.getInstance()

    fun initialize(context: Context, options: UsercentricsOptions) {
        Usercentrics.initialize(context, options)
    }

    /**
     * The result arrives through one of the two callbacks, not as a return value.
     */
    fun readyState(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        Usercentrics.isReady(onSuccess, onFailure)
    }
}
