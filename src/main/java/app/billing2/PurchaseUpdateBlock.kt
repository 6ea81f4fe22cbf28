/*
 * Builds the suspend block a coroutine runs after a purchase update; the block holds the
 * repository and emits one event per subscription it finds.
 */
package app.billing2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs after Google Play reports a successful purchase update: reads the purchases Play now holds
 * and posts a success event for each subscribed product.
 */
fun purchaseUpdateBlock(
    repository: BillingRepository,
    continuation: Continuation<Unit>?,
): suspend CoroutineScope.() -> Unit = {
    for (activeSubscription in repository.getCurrentlyPurchasedSubscriptions()) {
        // An empty purchase list posts nothing, and error is always null here.
        repository.purchaseEvents.setValue(PurchaseEventData(true, activeSubscription, null))
    }
}
