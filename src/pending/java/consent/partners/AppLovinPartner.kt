/*
 * Passes consent to AppLovin's privacy settings and picks the call by variant: CCPA sets the
 * do-not-sell flag, while every other variant sets user consent. Errors are reported and return
 * false.
 */
package consent.partners

import android.content.Context
import app.consent.logging.Logger2
import app.consent3.ConsentHandler
import com.applovin.sdk.AppLovinPrivacySettings
import consent.variants.ConsentVariant

class AppLovinPartner(private val logger3: Logger2, private val context: Context?) : ConsentHandler("App Lovin", logger3, null) {
    override val name: String = "App Lovin"

    override fun applyConsent(state: Boolean, variant: ConsentVariant): Boolean {
        return try {
            // Throws when the AppLovin class is missing, so the outer catch reports it before any
            // SDK call.
            Class.forName("com.applovin.sdk.AppLovinPrivacySettings")
            try {
                if (variant == ConsentVariant.CCPA) {
                    // Do-not-sell is the inverse of consent, so state true gives
                    // setDoNotSell(false).
                    AppLovinPrivacySettings.setDoNotSell(!state, context)
                } else {
                    AppLovinPrivacySettings.setHasUserConsent(state, context)
                }
                true
            } catch (error: Throwable) {
                reportFailure(error)
                false
            }
        } catch (error: Throwable) {
            reportFailure(error)
            false
        }
    }

    override val logger: Logger2
        get() = logger3
}
