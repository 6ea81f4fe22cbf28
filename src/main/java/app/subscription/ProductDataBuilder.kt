/*
 * Joins the Mobile Api's products with billing details on product id and base plan id. Each match
 * becomes a ProductData with its recurring price, a per-month price and saving for yearly plans,
 * and offer extras. The monthly price behind the saving is looked up once, before mapping, from
 * the first monthly product.
 */
package app.subscription

import app.subscription2.ProductData
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpProduct
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PurchaseScreen
import java.text.NumberFormat
import java.util.Currency
import talvonex.SubscriptionPeriod
import talvonex.ProductDetails

/**
 * Builds the purchasable products of a subscription from the Mobile Api's products and the product
 * details loaded from billing.
 */
object ProductDataBuilder {
    /**
     * Keeps the Mobile Api's order; a product without loaded details is left out. The price is the
     * recurring (last) pricing phase; yearly products also get their price per month and the saving
     * against the monthly product of the same list. Ribbon text and the limited-time flag come from
     * the preferred offer for the product, if there is one.
     */
    fun buildProducts(
        storedProductPrices: List<ProductDetails>,
        products: List<PurchaseScreen.Product>,
        preferredOffer: List<SignUpProduct>?,
    ): ArrayList<ProductData> {
        // Both ids must match; if several details match, the first wins.
        val details = products.mapNotNull { product ->
            storedProductPrices.firstOrNull { it.productId == product.productId && it.basePlanId == product.basePlanId }
        }
        // Null when there is no monthly product or it has no phases; then no yearly product gets a
        // saving.
        val monthlyMicros = details.firstOrNull { it.billingPeriod == SubscriptionPeriod.MONTHLY }
            ?.pricingPhases?.lastOrNull()?.priceAmountMicros
        // Worked example: monthly 9,990,000 micros and yearly 59,990,000 give twelve months at
        // 119,880,000. The saving is 59,890,000 × 100 / 119,880,000 = 49 in integer division, so
        // "49%". The per-month price is 59,990,000 / 12,000,000 ≈ 4.999, formatted as 5.00.
        return details.mapTo(ArrayList()) { productDetails ->
            val phase = productDetails.pricingPhases.last()
            val offer = preferredOffer?.firstOrNull {
                it.productId == productDetails.productId && it.basePlanId == productDetails.basePlanId
            }
            val isYearly = productDetails.billingPeriod == SubscriptionPeriod.YEARLY
            // The format follows the device locale but takes the phase's currency; only the
            // per-month figure is formatted here, as the other prices come already formatted.
            val format = NumberFormat.getCurrencyInstance().apply {
                currency = Currency.getInstance(phase.priceCurrencyCode)
            }
            ProductData(
                id = productDetails.productId,
                basePlanId = productDetails.basePlanId,
                offerToken = productDetails.offerToken,
                offerId = productDetails.offerId,
                duration = productDetails.billingPeriod,
                price = phase.formattedPrice,
                billingCycleCount = phase.billingCycleCount,
                priceMicros = phase.priceAmountMicros,
                billingPeriod = phase.billingPeriod,
                pricePerMonthOnYearlySub = if (isYearly) format.format(phase.priceAmountMicros / 12_000_000.0) else null,
                percentSaved = if (isYearly && monthlyMicros != null && monthlyMicros > 0) {
                    "${((monthlyMicros * 12 - phase.priceAmountMicros) * 100 / (monthlyMicros * 12))}%"
                } else null,
                ribbonText = offer?.ribbonText,
                isLimitedTimeOffer = offer?.isLimitedTimeOffer,
                offerDetails = productDetails.offerDetails,
            )
        }
    }
}
