/*
 * Groups the display texts and flags for a yearly plan offer, including its prices and savings.
 */
package app.signup

data class YearlyPricingData(
    val ribbonText: String,
    val recommendedProduct: Boolean,
    val isLimitedTimeOffer: Boolean,
    val isFreeTrial: Boolean,
    val yearlySavingInPercentage: String,
    val subPrice: String,
    val offerPrice: String,
    val actualSubDetailsYearlyPrice: String
)
