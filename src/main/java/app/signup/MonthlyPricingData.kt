/*
 * Holds the display values for one monthly plan: ribbon text, recommendation flag, optional
 * intro-offer price and periods, and the regular subscription price and period.
 */
package app.signup

import talvonex.BillingPeriod

data class MonthlyPricingData(
    val ribbonText: String,
    val recommendedProduct: Boolean,
    val isIntroOffer: Boolean,
    val offerPrice: String,
    val offerBillingPeriod: BillingPeriod?,
    val offerLength: BillingPeriod?,
    val subPrice: String,
    val subBillingPeriod: BillingPeriod
)
