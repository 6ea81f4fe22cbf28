// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls. The initialized instance; consents are read from and written to
// SharedPreferences, so they survive a restart. No settings are downloaded: the services are the
// ones the app's consent code knows (SERVICE_TEMPLATE_IDS), and until an answer is saved each one
// is reported as not consented. clearUserSession/restoreUserSession are what app.consent.ConsentCallback
// (kinds 2 and 7) runs through the SDK's inlined internals.
package com.usercentrics.sdk

import android.content.Context
import android.content.SharedPreferences
import com.usercentrics.sdk.errors.UsercentricsError
import java.util.UUID

class UsercentricsSDK internal constructor(context: Context, val options: UsercentricsOptions) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** True until consents have been saved once. */
    internal fun shouldCollectConsent(): Boolean = !preferences.getBoolean(KEY_SAVED, false)

    /** The services' consents as saved (false for every service before any answer). */
    fun getConsents(): List<UsercentricsServiceConsent> =
        SERVICE_TEMPLATE_IDS.map { UsercentricsServiceConsent(it, preferences.getBoolean(KEY_CONSENT + it, false)) }

    /** Saves [status] for every service and returns the response a banner hands its callback. */
    internal fun saveConsents(status: Boolean): UsercentricsConsentUserResponse {
        val editor = preferences.edit()
        SERVICE_TEMPLATE_IDS.forEach { editor.putBoolean(KEY_CONSENT + it, status) }
        editor.putBoolean(KEY_SAVED, true)
        val controllerId = preferences.getString(KEY_CONTROLLER_ID, null) ?: UUID.randomUUID().toString()
        editor.putString(KEY_CONTROLLER_ID, controllerId)
        editor.commit()
        return UsercentricsConsentUserResponse(getConsents(), controllerId)
    }

    /**
     * Forgets the saved consents and the controller id, then answers the ready status (consent must
     * be collected again). Nothing can fail here, so [onError] is never called.
     */
    fun clearUserSession(onSuccess: (UsercentricsReadyStatus) -> Unit, onError: (UsercentricsError) -> Unit) {
        preferences.edit().clear().commit()
        // onSuccess runs before this method returns, whereas the Usercentrics SDK answers
        // asynchronously, after it re-initializes.
        onSuccess(UsercentricsReadyStatus(shouldCollectConsent(), getConsents()))
    }

    /**
     * Takes over [controllerId] for this device and answers the ready status. There is no consent
     * server here, so the consents are the ones saved on this device; [onFailure] is never called.
     */
    fun restoreUserSession(
        controllerId: String,
        onSuccess: (UsercentricsReadyStatus) -> Unit,
        onFailure: (UsercentricsError) -> Unit,
    ) {
        preferences.edit().putString(KEY_CONTROLLER_ID, controllerId).commit()
        // onSuccess runs synchronously here, whereas the Usercentrics SDK calls back only after it
        // fetches the session from its servers.
        onSuccess(UsercentricsReadyStatus(shouldCollectConsent(), getConsents()))
    }

    internal companion object {
        const val PREFERENCES_NAME = "usercentrics_stand_in"
        private const val KEY_SAVED = "consents_saved"
        private const val KEY_CONSENT = "consent."
        private const val KEY_CONTROLLER_ID = "controller_id"

        /** The template ids of the services the app's consent code handles. */
        val SERVICE_TEMPLATE_IDS = listOf(
            "Gx9iMF__f", "ocv9HNX_g", "GqhZxB-iiydzEk", "Mp0TG-j8k", "cE0B0wy4Z", "diWdt4yLB", "uRoG9JxhEUtI4V",
        )
    }
}
