/*
 * Sends consent to IronSource, using do_not_sell metadata for CCPA and setConsent for every other
 * variant. Errors, including a missing SDK class, are reported and return false.
 */
package consent.partners

import app.consent.logging.Logger2
import app.consent3.ConsentHandler
import com.ironsource.mediationsdk.IronSource
import consent.variants.ConsentVariant

class IronSourcePartner(private val logger7: Logger2) : ConsentHandler("Iron Source", logger7, null) {
    override val name: String = "Iron Source"

    override fun applyConsent(state: Boolean, variant: ConsentVariant): Boolean {
        return try {
            Class.forName("com.ironsource.mediationsdk.IronSource")
            if (variant == ConsentVariant.CCPA) {
                // The metadata value is the inverse of consent, sent as a string, so state true
                // sends "false".
                IronSource.setMetaData("do_not_sell", (!state).toString())
            } else {
                IronSource.setConsent(state)
            }
            true
        } catch (error: Throwable) {
            reportFailure(error)
            false
        }
    }

    override val logger: Logger2
        get() = logger7
}
