/*
 * Records where data is processed and which third-party countries receive it.
 */
package app.seltenia

internal data class SelteNiaDataDistribution(
    val processingLocation: String,
    val thirdPartyCountries: String
)
