/*
 * Declares two granular-consent hooks along with two helpers. The failure logger casts the
 * instance to ConsentPartnerBase to reach its logger, so other subclasses throw there, and the
 * converter gives "1" for true and "0" for false.
 */
package consent.partners

import app.consent4.GranularConsent

abstract class ConsentSignalHandler {
    abstract fun applyGranularConsent(consent: GranularConsent): Boolean
    abstract fun applyLegacyGranularConsent(consent: GranularConsent): Boolean

    fun logConsentFailure(error: Throwable) {
        (this as ConsentPartnerBase).logger.log("Failed to apply consent to Adjust", error)
    }

    companion object {
        fun toFlagString(value: Boolean): String = if (value) "1" else "0"
    }
}
