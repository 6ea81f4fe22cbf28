/*
 * Drives Firebase Analytics consent in two ways. Plain consent sets only analytics storage and
 * turns collection on or off with the same flag. Granular consent sets all four consent types from
 * their own fields and turns collection on or off by analyticsStorage alone. Both return false
 * without touching Firebase when no analytics instance is available, and they report errors and
 * return false.
 */
package consent.partners

import app.consent.logging.Logger2
import app.consent3.ConsentHandler
import app.consent4.GranularConsent
import app.ui.helpers.FirebaseAnalyticsProvider
import com.google.firebase.analytics.FirebaseAnalytics
import consent.variants.ConsentVariant

class FirebasePartner(private val logger6: Logger2) : ConsentHandler("Firebase", logger6, null) {
    override val name: String = "Firebase"
    override val logger: Logger2 = logger6
    /**
     * Fixed value used in place of the null passed as the third constructor argument.
     */
    override val code: Int = 755

    override fun applyConsent(state: Boolean, variant: ConsentVariant): Boolean {
        try {
            val firebaseInstance: FirebaseAnalytics = FirebaseAnalyticsProvider.getFirebaseAnalytics() ?: return false
            val consent =
                    if (state) FirebaseAnalytics.ConsentStatus.GRANTED
                    else FirebaseAnalytics.ConsentStatus.DENIED
            firebaseInstance.setConsent(
                    mapOf(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to consent)
            )

            // Collection follows the same flag, so revoking consent also stops analytics
            // collection, not only storage.
            firebaseInstance.setAnalyticsCollectionEnabled(state)
            return true
        } catch (error: Throwable) {
            reportFailure(error)
            return false
        }
    }

    override fun supportsGranular(consent: GranularConsent): Boolean {
        return try {
            val firebase = FirebaseAnalyticsProvider.getFirebaseAnalytics() ?: return false
            // Each field maps on its own, so adStorage true with adUserData false gives AD_STORAGE
            // GRANTED and AD_USER_DATA DENIED.
            firebase.setConsent(
                    mapOf(
                            FirebaseAnalytics.ConsentType.AD_STORAGE to if (consent.adStorage) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                            FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to if (consent.adPersonalization) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                            FirebaseAnalytics.ConsentType.AD_USER_DATA to if (consent.adUserData) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                            FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to if (consent.analyticsStorage)
                                    FirebaseAnalytics.ConsentStatus.GRANTED
                            else FirebaseAnalytics.ConsentStatus.DENIED
                    )
            )
            // Ad fields do not affect collection, and only analyticsStorage enables or disables
            // it.
            firebase.setAnalyticsCollectionEnabled(consent.analyticsStorage)
            true
        } catch (error: Throwable) {
            reportFailure(error)
            false
        }
    }
}
