/*
 * Gives consent handlers a name, a logger and an optional code. Subclasses must implement
 * applyConsent, may opt into granular consent, and can log failures under their name.
 */
package app.consent3

import app.consent.logging.Logger2
import app.consent4.GranularConsent
import variant.ConsentVariant

abstract class ConsentHandler(
    open val name: String,
    open val logger: Logger2,
    open val code: Int?
) {

    abstract fun applyConsent(value: Boolean, variant: ConsentVariant): Boolean

    open fun supportsGranular(granularConsent: GranularConsent): Boolean = false

    fun reportFailure(ex: Throwable) {
        logger.log("Failed to apply consent to $name", ex)
    }

}
