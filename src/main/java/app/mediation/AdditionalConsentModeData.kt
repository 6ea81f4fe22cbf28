/*
 * Holds an additional consent string with its ad-tech provider ids.
 */
package app.mediation

data class AdditionalConsentModeData(
    val acString: String,
    val adTechProviders: List<String>,
)
