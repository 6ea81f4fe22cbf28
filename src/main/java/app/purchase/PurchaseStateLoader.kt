/*
 * Fetches the manage-subscription screen from the repository and spreads it across the view
 * model's live data, bracketing the work with the view model's loading state. The outcome always
 * ends in purchaseStatus: SUCCESS after publishing, or an error value from the catch blocks.
 */
package app.purchase

import com.velnevo.readingeggs.android.domain.billing.BillingException
import timber.log.Timber

class PurchaseStateLoader(
    val viewModel: PurchaseViewModel,
) {
  suspend fun load() {
    viewModel.loadingState.start()
    try {
      val manageSubscriptionScreen = viewModel.purchaseRepo.getManageSubscriptionScreen()
      // Replacement modes are handed back to the repository before any field is published.
      viewModel.purchaseRepo.setReplacementModes(manageSubscriptionScreen.replacementModes)
      with(viewModel) {
        purchaseResult.setValue(manageSubscriptionScreen)
        infoVisible.setValue(manageSubscriptionScreen.messageType == "info")
        errorVisible.setValue(manageSubscriptionScreen.messageType == "error")
        contentHidden.setValue(manageSubscriptionScreen.allowedPurchase.not())
        // cancel option displayed if allowed purchase
        // current subscription is with this platform
        // current subscription is with this app
        val showCancelButton = manageSubscriptionScreen.allowedPurchase &&
            manageSubscriptionScreen.subscribedViaCurrentPlatform &&
            manageSubscriptionScreen.subscribedViaCurrentApp
        this.showCancelButton.setValue(showCancelButton)
        val schoolSubscription = manageSubscriptionScreen.schoolSubscription
        val currentSubscription = manageSubscriptionScreen.currentSubscription
        val futureAccess = manageSubscriptionScreen.futureAccess
        // A null list and an empty list both give false here, and the list fields fall back to
        // emptyList, so observers never get null. For example, a null currentSubscription makes
        // yearlyAvailable false and monthlyList empty.
        hasYearly.setValue(schoolSubscription?.isNotEmpty() == true)
        yearlyAvailable.setValue(currentSubscription?.isNotEmpty() == true)
        hasMonthly.setValue(futureAccess?.isNotEmpty() == true)
        monthlyList.setValue(currentSubscription ?: emptyList())
        addOnList.setValue(futureAccess ?: emptyList())
        yearlyList.setValue(schoolSubscription ?: emptyList())
        purchaseStatus.setValue(FetchError.SUCCESS)
      }
    } catch (e: BillingException) {
      // error code 3 means no Google account is available
      if (e.billingError == 3) {
        viewModel.purchaseStatus.setValue(FetchError.GOOGLE_ACCOUNT_MISSING)
      } else {
        viewModel.purchaseStatus.setValue(FetchError.ERROR)
      }
    } catch (e: Throwable) {
      viewModel.purchaseStatus.setValue(FetchError.ERROR)
      Timber.e(e)
    }
    // Reached after success and after either catch, since every Throwable is caught.
    viewModel.loadingState.stop()
  }
}
