/*
 * Loads the sign-up screen and fine print from remote config, then fetches billing details for
 * each configured product in turn. The first monthly plan's pricing phases set hasIntroOffer and
 * products. When its first phase is free, they also set the trial duration and following price in
 * priceState. Only BillingException is caught; it is recorded and logged, and values already set
 * stay as they are.
 */
package app.signup

import com.velnevo.readingeggs.android.domain.billing.BillingException
import talvonex.SubscriptionPeriod
import timber.log.Timber

suspend fun PricingViewModel.loadSubscriptionPrice() {
    try {
        val screen = firebaseRemoteConfig.getSignUpScreen()
        screenContent.value = screen
        finePrint.value = firebaseRemoteConfig.remoteConfig
            .getString("fine_print_create_account_screen")
        val productDetails = screen.products.map { product ->
            billingManager.getSubscriptionDetails(
                productId = product.productId,
                basePlanId = product.basePlanId,
                offerId = product.offerId
            )
        }

        // Only the first product whose billing period is MONTHLY is used.
        productDetails.find { it.billingPeriod == SubscriptionPeriod.MONTHLY }?.let { monthlyPlan ->

            if (monthlyPlan.pricingPhases.isNotEmpty()) {
                // Becomes true for any non-empty phase list, even when the first phase is paid.
                hasIntroOffer.value = true
                products.value = monthlyPlan.pricingPhases.toList()
                // A zero-priced first phase counts as a trial. The code then reads phase [1], so
                // it expects a second phase to exist.
                if (monthlyPlan.pricingPhases.first().priceAmountMicros == 0L) {

                    val introOffer = monthlyPlan.pricingPhases.first().billingPeriod

                    val monthlyPlan = monthlyPlan.pricingPhases[1]

                    val current = priceState.value
                    // For example, a count of 7 gives "7 " followed by whatever label
                    // timeScale.toCountLabel(7) returns.
                    val popup = "${introOffer.count} ${introOffer.timeScale.toCountLabel(introOffer.count)}"
                    priceState.value = current.copy(trialDuration = popup, subPrice = monthlyPlan.formattedPrice)
                }

            } else {
                hasIntroOffer.value = false
            }

        } ?: run {
            // No monthly product was found among the fetched details.
            hasIntroOffer.value = false
        }

    } catch (exception: BillingException) {
        firebaseCrashlytics.recordException(exception)
        Timber.e(exception, "Error while retrieving subscription price")
    }
}
