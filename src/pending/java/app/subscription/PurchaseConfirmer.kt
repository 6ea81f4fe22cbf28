package app.subscription

import app.billing2.PurchaseEventData
import talvonex.ActiveSubscription
import logging.Logger3

/**
 * Uploads a completed purchase and then emits the purchase result.
 * If this fails, an error event with the same product ID is emitted and the exception is recorded.
 */
suspend fun PurchaseConfirmer(
    repository: SubscriptionRepository,
    purchaseRequest: ActiveSubscription,
    purchaseResult: PurchaseEventData
) {
    try {
        repository.uploadPurchase(purchaseRequest)
        // Runs only after the upload returns, so a failed upload emits the error event instead of
        // this result.
        repository.purchaseEvents.tryEmit(purchaseResult)
    } catch (e: Exception) {
        Logger3.log("REMA-503 : Exception thrown after successful purchase on ConfirmPurchase()")
        // Keeps the product ID so the failure can be matched to its purchase.
        repository.purchaseEvents.tryEmit(PurchaseEventData(isError = true, productId = purchaseResult.productId, exception = e))
        repository.crashlytics.recordException(e)
    }
}
