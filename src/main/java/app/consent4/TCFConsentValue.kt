/*
 * Consent and legitimate-interest flags, where null means no toggle or no requirement.
 */
package app.consent4

data class TCFConsentValue(
    val consent: Boolean?,
    val legitimateInterest: Boolean?
)
