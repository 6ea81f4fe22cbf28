/*
 * Sends consent to Chartboost as data-use consent records. CCPA adds one sale opt-in or opt-out
 * record, and every other variant adds both a GDPR and an LGPD record. Each companion helper
 * builds one record and registers it through Chartboost.addDataUseConsent.
 */
package consent.partners

import android.content.Context
import app.consent.logging.Logger2
import app.consent3.ConsentHandler
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.GDPR
import com.chartboost.sdk.privacy.model.LGPD
import consent.variants.ConsentVariant

class ChartboostPartner(private val logger5: Logger2, private val context: Context?) : ConsentHandler("Chartboost", logger5, null) {
    override val name: String = "Chartboost"

    override fun applyConsent(state: Boolean, variant: ConsentVariant): Boolean {
        return try {
            Class.forName("com.chartboost.sdk.Chartboost")
            // A null context throws here and is reported through the catch, so the call returns
            // false.
            val context = this.context!!
            if (variant == ConsentVariant.CCPA) {
                addCcpaConsent(context, state)
            } else {
                addGdprConsent(context, state)
                addLgpdConsent(context, state)
            }
            true
        } catch (error: Throwable) {
            reportFailure(error)
            false
        }
    }

    override val logger: Logger2
        get() = logger5

    companion object {
        fun addGdprConsent(context: Context, state: Boolean) {
            val consentValue =
                    if (state) GDPR.GDPR_CONSENT.BEHAVIORAL else GDPR.GDPR_CONSENT.NON_BEHAVIORAL
            var gdpr = GDPR(consentValue)
            Chartboost.addDataUseConsent(context, gdpr)
        }

        fun addLgpdConsent(context: Context, state: Boolean) {
            // LGPD takes the consent boolean directly, with no mapping.
            val lgpd = LGPD(state)
            Chartboost.addDataUseConsent(context, lgpd)
        }

        fun addCcpaConsent(context: Context, state: Boolean) {
            val consentValue =
                    if (state) CCPA.CCPA_CONSENT.OPT_IN_SALE else CCPA.CCPA_CONSENT.OPT_OUT_SALE
            val ccpa = CCPA(consentValue)
            Chartboost.addDataUseConsent(context, ccpa)
        }
    }
}
