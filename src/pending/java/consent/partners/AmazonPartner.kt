/*
 * Accepts every plain consent call without acting on it, and for granular consent only logs the
 * vendor code with the ad storage and ad user data flags, then returns true.
 */
package consent.partners

import app.consent.logging.Logger2
import app.consent3.ConsentHandler
import app.consent4.GranularConsent
import consent.variants.ConsentVariant

class AmazonPartner(name: String, logger: Logger2, code: Int?) : ConsentHandler(name, logger, code) {
    override fun applyConsent(state: Boolean, variant: ConsentVariant): Boolean = true

    override fun supportsGranular(consent: GranularConsent): Boolean {
        logger.log("[Amazon Consent Signal] Built granular consent for vendor $code: adStorage=${consent.adStorage}, adUserData=${consent.adUserData}", null)
        return true
    }
}
