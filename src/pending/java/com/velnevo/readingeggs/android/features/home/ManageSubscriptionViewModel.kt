/*
 * Loads the subscription status for a manage-subscription screen and spreads it across LiveData
 * flags and lists. fetchSubscriptions wraps the request in a loader and reports SUCCESS or ERROR
 * through statusEvent.
 */
package com.velnevo.readingeggs.android.features.home

import androidx.lifecycle.MutableLiveData
import purchase.PurchaseRepository
import subscription.AddOn
import subscription.Promotion
import subscription.Subscription
import subscription.SubscriptionStatus
import state.FetchStatus
import timber.log.Timber
import base.BaseViewModel
import base.Event
import base.Loader
import kotlinx.coroutines.launch

class ManageSubscriptionViewModel(private val purchaseRepo: PurchaseRepository) : BaseViewModel() {
  val loader = Loader()
  val statusEvent = Event<FetchStatus>()
  val isInfoMessage = MutableLiveData<Boolean>()
  val isErrorMessage = MutableLiveData<Boolean>()
  val hasSubscriptions = MutableLiveData<Boolean>()
  val hasAddOns = MutableLiveData<Boolean>()
  val hasPromotions = MutableLiveData<Boolean>()
  val isNotManaged = MutableLiveData<Boolean>()
  val showCancelButton = MutableLiveData<Boolean>()
  val subscriptions = MutableLiveData<List<Subscription>>()
  val promotions = MutableLiveData<List<Promotion>>()
  val addOns = MutableLiveData<List<AddOn>>()
  val subscriptionStatus = MutableLiveData<SubscriptionStatus>()

  fun fetchSubscriptions() {
    launch {
      loader.show()
      try {
        val status = purchaseRepo.getSubscriptionStatus()
        // The managed subscriptions are passed back to the repository before any UI state is set.
        purchaseRepo.updateManagedSubscriptions(status.managedSubscriptions)
        subscriptionStatus.value = status
        isInfoMessage.value = status.message == "info"
        isErrorMessage.value = status.message == "error"
        isNotManaged.value = !status.isManaged
        // The cancel button shows only when the account is managed, has a cancelable subscription
        // and allows cancelling.
        showCancelButton.value =
            status.isManaged && status.hasCancelableSubscription && status.isCancelAllowed
        // Null and empty lists count alike: the flags become false and the list fields get an
        // empty list, never null.
        hasAddOns.value = !status.addOns.isNullOrEmpty()
        hasSubscriptions.value = !status.subscriptions.isNullOrEmpty()
        hasPromotions.value = !status.promotions.isNullOrEmpty()
        subscriptions.value = status.subscriptions.orEmpty()
        promotions.value = status.promotions.orEmpty()
        addOns.value = status.addOns.orEmpty()
        statusEvent.value = FetchStatus.SUCCESS
      } catch (t: Throwable) {
        statusEvent.value = FetchStatus.ERROR
        Timber.e(t)
      }
      // Runs after both success and failure, because the catch absorbs every Throwable.
      loader.hide()
    }
  }
}
