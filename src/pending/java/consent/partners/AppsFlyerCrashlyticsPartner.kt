/*
 * One class serves two partners, chosen by partnerKind. PARTNER_CRASHLYTICS turns Crashlytics
 * collection on or off, and PARTNER_APPSFLYER sends AppsFlyer consent shaped by the variant. The
 * name is worked out from the same kind on each read, and failures are reported and return false.
 */
package consent.partners

import app.consent.logging.Logger2
import app.consent3.ConsentHandler
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import consent.variants.ConsentVariant

class AppsFlyerCrashlyticsPartner(private val logger4: Logger2, private val partnerKind: Int) :
    ConsentHandler(if (partnerKind == PARTNER_CRASHLYTICS) "Crashlytics" else "AppsFlyer", logger4, null) {
    override val logger: Logger2
        get() = logger4
    override val name: String
        get() = if (partnerKind == PARTNER_CRASHLYTICS) "Crashlytics" else "AppsFlyer"

    override fun applyConsent(state: Boolean, variant: ConsentVariant): Boolean {
        // Any kind other than PARTNER_APPSFLYER takes the Crashlytics path and returns before
        // reaching AppsFlyer.
        if (partnerKind != PARTNER_APPSFLYER) {
            return try {
                Firebase.crashlytics.isCrashlyticsCollectionEnabled = state
                true
            } catch (error: Throwable) {
                reportFailure(error)
                false
            }
        }
        return try {
            when (variant) {
                // GDPR and CCPA differ only in the first AppsFlyerConsent argument, true versus
                // false, and the other three arguments all take the state.
                ConsentVariant.GDPR -> AppsFlyerLib.getInstance()
                    .setConsentData(AppsFlyerConsent(true, state, state, state))
                ConsentVariant.CCPA -> AppsFlyerLib.getInstance()
                    .setConsentData(AppsFlyerConsent(false, state, state, state))
                // TCF ignores state and always enables TCF data collection.
                ConsentVariant.TCF -> AppsFlyerLib.getInstance().enableTCFDataCollection(true)
            }
            true
        } catch (error: Throwable) {
            reportFailure(error)
            false
        }
    }

    companion object {
        const val PARTNER_APPSFLYER = 0
        const val PARTNER_CRASHLYTICS = 1
    }
}
