/*
 * Classifies a product group by the introductory offer its first product carries.
 */
package billing

import app.subscription2.ProductData

/**
 * The kind of introductory offer a group of products of one billing period carries. The purchase
 * plan rows show the free-trial label only for [FREE_TRIAL].
 */
enum class OfferType {
    NO_OFFER,
    FREE_TRIAL,
    SINGLE_PAYMENT,
    RECURRING;

    companion object {
        /**
         * The same rule as app.core.RequestUtils.resolveOfferType (still pending): fewer than two
         * products give NO_OFFER; otherwise the first product decides, a price of "free" in any
         * case first, then a billing cycle count of exactly 1.
         */
        @JvmStatic
        fun resolve(products: List<ProductData>): OfferType = when (products.size) {
            // Sizes 0 and 1 stop here, so first() below never meets an empty list.
            0, 1 -> NO_OFFER
            else -> if (products.first().price.equals("free", true)) {
                FREE_TRIAL
            } else if (products.first().billingCycleCount == 1) {
                // Example: price "4.99" with billingCycleCount 1 gives this; the same price with
                // count 3 gives RECURRING.
                SINGLE_PAYMENT
            } else {
                RECURRING
            }
        }
    }
}
