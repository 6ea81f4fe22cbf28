package app.purchase

import com.velnevo.readingeggs.android.domain.billing.BillingException
import logging.Logger

class PurchaseStateLoader(
    val viewModel: PurchaseViewModel,
) {
  /**
   * Every Throwable is caught below, so loadingState.stop() at the end is reached after both
   * success and failure.
   */
  suspend fun load() {
    viewModel.loadingState.start()
    try {
      val manageSubscriptionScreen = viewModel.purchaseRepo.getManageSubscriptionScreen()
      viewModel.purchaseRepo.setReplacementModes(manageSubscriptionScreen.replacementModes)
      with(viewModel) {
        purchaseResult.i(manageSubscriptionScreen)
        infoVisible.i(manageSubscriptionScreen.messageType == "info")
        errorVisible.i(manageSubscriptionScreen.messageType == "error")
        contentHidden.i(manageSubscriptionScreen.allowedPurchase.not())
        // cancel option displayed if allowed purchase
        // current subscription is with this platform
        // current subscription is with this app
        val showCancelButton = manageSubscriptionScreen.allowedPurchase &&
            manageSubscriptionScreen.subscribedViaCurrentPlatform &&
            manageSubscriptionScreen.subscribedViaCurrentApp
        this.showCancelButton.i(showCancelButton)
        val schoolSubscription = manageSubscriptionScreen.schoolSubscription
        val currentSubscription = manageSubscriptionScreen.currentSubscription
        val futureAccess = manageSubscriptionScreen.futureAccess
        // A null list counts as empty. Its flag is false and an empty list is published, so
        // observers never receive null.
        hasYearly.i(schoolSubscription?.isNotEmpty() == true)
        yearlyAvailable.i(currentSubscription?.isNotEmpty() == true)
        hasMonthly.i(futureAccess?.isNotEmpty() == true)
        monthlyList.i(currentSubscription ?: emptyList())
        addOnList.i(futureAccess ?: emptyList())
        yearlyList.i(schoolSubscription ?: emptyList())
        // SUCCESS is sent only after every field above has been set. An exception earlier in the
        // block sends ERROR or GOOGLE_ACCOUNT_MISSING instead.
        purchaseStatus.i(FetchError.SUCCESS)
      }
    } catch (e: BillingException) {
      // error code 3 means no Google account is available
      if (e.billingError == 3) {
        viewModel.purchaseStatus.i(FetchError.GOOGLE_ACCOUNT_MISSING)
      } else {
        viewModel.purchaseStatus.i(FetchError.ERROR)
      }
    } catch (e: Throwable) {
      viewModel.purchaseStatus.i(FetchError.ERROR)
      Logger.error(e)
    }
    viewModel.loadingState.stop()
  }
}
