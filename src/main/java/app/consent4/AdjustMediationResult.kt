/*
 * Pairs a name with a flag telling whether it was mediated.
 */
package app.consent4

data class AdjustMediationResult(
    val name: String,
    val mediated: Boolean
)
