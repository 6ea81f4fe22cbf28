/*
 * Applies consent to Singular in order. Data sharing is limited or unlimited first, then tracking
 * is resumed and opted in, or stopped. Any error is reported and returns false.
 */
package consent.partners

import app.consent.logging.Logger2
import app.consent3.ConsentHandler
import com.singular.sdk.Singular
import consent.variants.ConsentVariant

class SingularPartner(private val logger8: Logger2) : ConsentHandler("Singular", logger8, null) {
    override val name: String = "Singular"

    override fun applyConsent(state: Boolean, variant: ConsentVariant): Boolean {
        return try {
            Class.forName("com.singular.sdk.Singular")
            setDataSharing(state)
            if (state) {
                Singular.resumeAllTracking()
                Singular.trackingOptIn()
            } else {
                Singular.stopAllTracking()
            }
            true
        } catch (error: Throwable) {
            reportFailure(error)
            false
        }
    }

    override val logger: Logger2
        get() = logger8

    companion object {
        /**
         * Inverts the flag, so consent true calls limitDataSharing(false) and leaves data sharing
         * unlimited.
         */
        fun setDataSharing(state: Boolean) {
            Singular.limitDataSharing(!state)
        }
    }
}
