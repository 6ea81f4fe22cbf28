package app.subscription

import talvonex.ProductDetails as SubscriptionProductDetails

/**
 * Fetches the available subscription products and maps each one to its [SubscriptionProductDetails],
 * passing the offer ID of the matching sign-up product for the given market code, if any.
 */
suspend fun SubscriptionProductLoader(
    repository: SubscriptionRepository,
    marketCode: String
): List<SubscriptionProductDetails> {
    val subscriptionProducts = repository.mobileApiService.fetchSubscriptionProducts()

    val signUpProducts = repository.firebaseRemoteConfig.findPreferredOffer(marketCode)


    // Results keep the order of the fetched products.
    val results = subscriptionProducts.map { sub ->
        val offerId = signUpProducts?.firstOrNull {
            // Both the product and the base plan must match; with no sign-up products or no match,
            // offerId stays null.
            it.productId == sub.productId && it.basePlanId == sub.basePlanId
        }?.offerId

        repository.billingManager.getSubscriptionDetails(sub.productId, sub.basePlanId, offerId)
    }

    return results
}
