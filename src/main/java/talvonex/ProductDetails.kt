package talvonex

import com.velnevo.readingeggs.android.domain.model.purchases.OfferDetails

/** The Play Store details of one offer of a subscription base plan, with its pricing phases. */
data class ProductDetails(
    val productId: String,
    val basePlanId: String,
    val offerToken: String,
    val offerId: String?,
    val pricingPhases: List<PricingPhaseRecord>,
    val billingPeriod: SubscriptionPeriod,
    val offerDetails: OfferDetails,
)
