/*
 * Prepares and starts a subscription purchase as an extension on PurchaseSubscriptionsViewModel.
 * It refreshes current subscriptions and decides whether the request replaces an active one. It
 * then writes isCrossgrade, pendingProduct, purchaseType and currentProduct on the view model
 * before handing the product to the repository's purchaseSubscription. A BillingException during
 * the check ends the call early and posts FAILURE to purchaseResultEvent, while an HttpException
 * is only recorded and the purchase still goes ahead.
 */
package app.purchase

import android.app.Activity
import app.subscription2.ProductData
import app.notify.ContactChannel
import com.velnevo.readingeggs.android.domain.billing.BillingException
import talvonex.SubscriptionPeriod
import timber.log.Timber
import app.purchase.PurchaseSubscriptionsViewModel.Companion.resolveProductType
import retrofit2.HttpException

suspend fun PurchaseSubscriptionsViewModel.processPurchase(activity: Activity, request: ProductData) {
        loadingTracker.start()
        try {
            // If this check fails with an HTTP error, the code below falls back to whatever the
            // billing manager already holds.
            purchaseSubscriptionRepository.checkCurrentSubscriptions()
        } catch (e: HttpException) {
            Timber.e("Checking current subscriptions failed, attempting purchase regardless")

            firebaseCrashlytics.recordException(e)
        } catch (f: BillingException) {
            this@processPurchase.purchaseResultEvent.setValue(FetchResult.FAILURE)

            return
        }

        val currentSubs = purchaseSubscriptionRepository.billingManager.getCurrentlyPurchasedSubscriptions()
        // Only the first currently purchased subscription is used; with none it is null, which
        // makes this a fresh purchase below.
        val latestSubscription = currentSubs.firstOrNull()

        // Grab the subscribed product from the products state.
        val subProduct = productsState.value
            ?.subscription?.map { it.subscribedProduct }
            ?.firstOrNull { !it.isNullOrEmpty() }

        // Grab duration from subscribed product.
        val durationPeriod =  when {
            // Only a subscribed product id containing "monthly" counts as monthly; a null product
            // or any other id falls to YEARLY.
            subProduct?.contains("monthly") == true -> SubscriptionPeriod.MONTHLY
            else -> SubscriptionPeriod.YEARLY
        }

        Timber.d("beginPurchase - calling purchaseRepository.purchaseSubscription")

        val productId = request.id
        val duration = request.duration

        // A missing or inactive subscription skips all crossgrade handling and always marks the
        // product pending.
        if (latestSubscription != null && latestSubscription.isActive) {
            isCrossgrade = true

            // A VIP current product is never pending, and a SINGLE one is pending only for a
            // yearly request. Otherwise it is pending unless the inferred period is yearly and the
            // request is not; for example, inferred YEARLY with request MONTHLY gives false.
            pendingProduct = when (resolveProductType(this, latestSubscription.sku)) {
                PurchaseMode.VIP -> false
                PurchaseMode.SINGLE -> duration == SubscriptionPeriod.YEARLY
                else -> durationPeriod != SubscriptionPeriod.YEARLY || duration == SubscriptionPeriod.YEARLY
            }

            // From a SINGLE current product, a SINGLE request is CROSSGRADE and anything else is
            // UPGRADE; from any other current product, a SINGLE request is DOWNGRADE and anything
            // else is CROSSGRADE.
            purchaseType = when (resolveProductType(this, latestSubscription.sku)) {
                PurchaseMode.SINGLE -> if (resolveProductType(this, productId) == PurchaseMode.SINGLE) {
                    ContactChannel.CROSSGRADE
                } else {
                    ContactChannel.UPGRADE
                }
                else -> if (resolveProductType(this, productId) == PurchaseMode.SINGLE) {
                    ContactChannel.DOWNGRADE
                } else {
                    ContactChannel.CROSSGRADE
                }
            }
        } else {
            pendingProduct = true
        }

        currentProduct = request

        // True only when the requested id equals the current subscription's sku and the request's
        // duration matches the period inferred from subscribedProduct.
        val showConfetti = productId == latestSubscription?.sku && durationPeriod == duration

        // The latest subscription is passed along as is and may be null, together with the offer
        // token from the request.
        purchaseSubscriptionRepository.purchaseSubscription(activity, productId, request.offerToken, latestSubscription, showConfetti)
    }
