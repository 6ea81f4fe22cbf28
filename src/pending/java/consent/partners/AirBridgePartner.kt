/*
 * Maps one consent flag onto the Airbridge SDK: true starts tracking, false stops it, and any
 * thrown error is reported and yields false.
 */
package consent.partners

import app.consent.logging.Logger2
import app.consent3.ConsentHandler
import co.ab180.airbridge.Airbridge
import consent.variants.ConsentVariant

class AirBridgePartner(override val logger: Logger2) : ConsentHandler("AirBridge", logger, null) {
    override val name: String = "AirBridge"

    override fun applyConsent(state: Boolean, variant: ConsentVariant): Boolean {
        return try {
            // Throws when the Airbridge class is absent, so the catch reports it and no tracking
            // call runs.
            Class.forName("co.ab180.airbridge.Airbridge")
            if (state) Airbridge.startTracking() else Airbridge.stopTracking()
            true
        } catch (error: Throwable) {
            reportFailure(error)
            false
        }
    }
}
