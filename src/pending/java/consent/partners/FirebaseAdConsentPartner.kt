/*
 * Applies one consent flag to the three Firebase Analytics ad consent types, which are storage,
 * personalization and user data, all set to the same granted or denied status. Granular consent is
 * accepted without any Firebase call.
 */
package consent.partners

import app.consent.logging.Logger2
import app.consent3.ConsentHandler
import app.consent4.GranularConsent
import app.ui.helpers.FirebaseAnalyticsProvider
import com.google.firebase.analytics.FirebaseAnalytics
import consent.variants.ConsentVariant

class FirebaseAdConsentPartner(name: String, logger: Logger2, code: Int?) : ConsentHandler(name, logger, code) {
    override fun applyConsent(state: Boolean, variant: ConsentVariant): Boolean {
        return try {
            // With no analytics instance the call returns false and reports nothing.
            val firebaseAnalyticsInstance: FirebaseAnalytics = FirebaseAnalyticsProvider.getFirebaseAnalytics() ?: return false
            val consentStatus =
                    if (state) FirebaseAnalytics.ConsentStatus.GRANTED
                    else FirebaseAnalytics.ConsentStatus.DENIED
            // Analytics storage is left out, so only ad consent changes here.
            val consentConfig =
                    mapOf(
                            FirebaseAnalytics.ConsentType.AD_STORAGE to consentStatus,
                            FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to consentStatus,
                            FirebaseAnalytics.ConsentType.AD_USER_DATA to consentStatus
                    )
            firebaseAnalyticsInstance.setConsent(consentConfig)
            true
        } catch (error: Throwable) {
            reportFailure(error)
            false
        }
    }

    override fun supportsGranular(consent: GranularConsent): Boolean = true
}
