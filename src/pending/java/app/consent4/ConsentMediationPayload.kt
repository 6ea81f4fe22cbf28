/*
 * Groups per-service statuses, optional TCF state, CCPA opt-out and variant.
 */
package app.consent4

import app.variant.ConsentVariant

data class ConsentMediationPayload(
    val dps: Map<String, ConsentStatus>,
    val tcf: TCFConsentPayload?,
    val ccpaOptedOut: Boolean?,
    val variant: ConsentVariant
)
