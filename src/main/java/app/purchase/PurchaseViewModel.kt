/*
 * Holds the live data a purchase screen observes and starts the loads that fill it. fetchPurchases
 * runs a new PurchaseStateLoader inside a coroutine launched by the view model, and that loader
 * writes every field below, from loadingState through purchaseResult.
 */
package app.purchase

import androidx.lifecycle.MutableLiveData
import app.events.BaseViewModel
import app.events.EventLiveData
import app.events.LoadingState
import app.subscription.SubscriptionRepository as PurchaseRepository
import app.subscription2.ManageSubscriptionScreenModel
import kotlinx.coroutines.launch
import android.os.Parcelable

class PurchaseViewModel(val purchaseRepo: PurchaseRepository) : BaseViewModel() {
  val loadingState = LoadingState()
  val purchaseStatus = EventLiveData<FetchError>()

  val infoVisible = MutableLiveData<Boolean>()
  val errorVisible = MutableLiveData<Boolean>()

  val yearlyAvailable = MutableLiveData<Boolean>()
  val hasYearly = MutableLiveData<Boolean>()
  val hasMonthly = MutableLiveData<Boolean>()

  val contentHidden = MutableLiveData<Boolean>()

  val showCancelButton = MutableLiveData<Boolean>()

  val monthlyList = MutableLiveData<List<Parcelable?>>()
  val addOnList = MutableLiveData<List<Parcelable?>>()
  val yearlyList = MutableLiveData<List<Parcelable?>>()

  val purchaseResult = MutableLiveData<ManageSubscriptionScreenModel>()

  /**
   * Each call starts its own load, and all loads write into the same fields.
   */
  fun fetchPurchases() {
    launch {
      PurchaseStateLoader(this@PurchaseViewModel).load()
    }
  }
}
