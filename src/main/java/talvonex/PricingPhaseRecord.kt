package talvonex

/**
 * One pricing phase of a subscription offer: what is charged each [billingPeriod], how many
 * cycles it lasts, and the [totalPeriod] those cycles cover.
 */
data class PricingPhaseRecord(
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val billingCycleCount: Int,
    val billingPeriod: BillingPeriod,
    val totalPeriod: BillingPeriod,
)
