/*
 * Shows the loading indicator and marks the purchase as in progress, then starts the billing
 * purchase for the selected subscription's product and offer token from the given activity.
 */
package app.signup

import android.app.Activity

class StartPurchaseCoroutine(private val viewModel: ConfirmPurchaseViewModel, private val activity: Activity) {
    suspend fun run() {
        viewModel.loadingIndicator.show()
        viewModel.mutableState.value = viewModel.mutableState.value.copy(status = PurchaseInProgress)
        val product = viewModel.getSelectedSubscription()
        viewModel.purchaseRepository.purchaseSubscription(activity = activity, productId = product.productId, offerToken = product.offerToken, null, false)
    }
}
