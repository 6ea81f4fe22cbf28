/*
 * Sets the purchase status from the billing manager's current subscriptions and then invokes the
 * callback on both paths. A non-empty list gives ExistingActiveSubscriptions, and an empty one
 * gives NoActiveSubscriptions.
 */
package app.signup

import app.logging.Logger

class LoadSubscriptionsCoroutine(private val viewModel: ConfirmPurchaseViewModel, private val callback: () -> Unit) {
    suspend fun run() {
        try {
            val billingClientProductDetails = viewModel.billingManager.getCurrentlyPurchasedSubscriptions()
            viewModel.mutableState.value = viewModel.mutableState.value.copy(status = if (billingClientProductDetails.isNotEmpty()) ExistingActiveSubscriptions else NoActiveSubscriptions)
        } catch (cause: Throwable) {
            viewModel.mutableState.value = viewModel.mutableState.value.copy(status = NoActiveSubscriptions)
            viewModel.crashlytics.recordException(cause)
            Logger.warn("Impossible to get the current subscriptions.", cause)
        }
        callback()
    }
}
