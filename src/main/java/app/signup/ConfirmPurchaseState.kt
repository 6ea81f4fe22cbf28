/*
 * Holds one snapshot of the purchase confirmation screen: its status, its onboarding and link
 * flags, and optional monthly and yearly pricing.
 */
package app.signup

import app.status.PurchaseStatus

data class ConfirmPurchaseState(
    val status: PurchaseStatus,
    val isPersonalisedOnboarding: Boolean,
    val showNonCommitmentLink: Boolean,
    val monthlyPricingData: MonthlyPricingData?,
    val yearlyPricingData: YearlyPricingData?,
)
