/*
 * Outcome of applying consent to one named service, with optional details.
 */
package app.consent4

data class ConsentApplyResult(
    val name: String,
    val mediated: Boolean,
    val templateId: String? = null,
    val consent: Boolean? = null,
    val granularConsent: GranularConsent? = null
)
