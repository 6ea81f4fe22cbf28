/*
 * Reacts to purchase outcomes for the home screen. On creation it subscribes to the purchase
 * repository's event stream, and it unsubscribes when cleared. Each event becomes analytics, crash
 * reports and a one-shot SUCCESS or FAILURE result. In the background it also loads the
 * recommended sign-up product from remote config.
 */
package com.velnevo.readingeggs.android.features.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient.BillingResponseCode
import app.remoteconfig.RemoteConfigRepository as FirebaseRemoteConfigRepository
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpProduct
import com.velnevo.readingeggs.android.domain.billing.BillingException
import app.subscription.NextGenSsoSessionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import analytics.ParentOnlyAnalyticsTracker as AnalyticsManager
import app.billing2.PurchaseEventData
import app.subscription.SubscriptionRepository as PurchaseRepository
import app.purchase.FetchResult as PurchaseResult
import retrofit2.HttpException
import timber.log.Timber
import app.events.BaseViewModel
import app.events.EventLiveData
import kotlinx.coroutines.launch

class HomeViewModel(
    private val userRepository: NextGenSsoSessionManager,
    private val purchaseRepository: PurchaseRepository,
    private val crashlytics: FirebaseCrashlytics,
    private val firebaseRemoteConfig: FirebaseRemoteConfigRepository,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(), Observer<PurchaseEventData> {
  var signUpProduct: SignUpProduct? = null

  val purchaseResult = EventLiveData<PurchaseResult>()
  val loading = MutableLiveData<Boolean>()

  init {
    // Runs asynchronously, so signUpProduct stays null until remote config answers, and it also
    // stays null if no product is marked recommended.
    launch {
      signUpProduct = firebaseRemoteConfig.getSignUpScreen().products.firstOrNull { it.recommendedProduct }
    }
    // Every purchase event reaches onChanged while the view model lives.
    purchaseRepository.purchaseEvents.observeNamed(javaClass.name, this)
  }

  /**
   * Must use the same name as the observeNamed call in init, so that the registration made there
   * is the one removed.
   */
  override fun onCleared() {
    purchaseRepository.purchaseEvents.removeNamed(javaClass.name)
  }

  override fun onChanged(purchaseEventData: PurchaseEventData) {
    val success = purchaseEventData.success
    val data = purchaseEventData.data.toString()
    val error = purchaseEventData.error

    Timber.d(
        "ConfirmPurchaseViewModel - PurchaseEventData received: success: $success data: $data error: $error",
    )

    // An event that is neither successful nor carries an error emits no result.
    if (success) {
      analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.PURCHASE_COMPLETED))
      purchaseResult.setValue(PurchaseResult.SUCCESS)
    } else if (error != null) {
      when (error) {
        is BillingException -> {
          val code = error.billingError
          Timber.d("beginConfirmPurchase - BillingException thrown: $code")
          // A user cancellation is tracked as an analytics event and not reported to Crashlytics;
          // any other billing code is recorded as an exception.
          if (code == BillingResponseCode.USER_CANCELED) {
            analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.USER_CANCELED_PURCHASE))
          } else {
            crashlytics.recordException(error)
          }
        }
        is HttpException -> {
          // The error body is read before recording so it is attached as a custom key to the same
          // report; the key is skipped when the response or its body is absent.
          val errorBody = error.response()?.errorBody()?.string()
          if (errorBody != null) {
            crashlytics.setCustomKey("errorBody", errorBody)
          }
          crashlytics.recordException(error)
        }
        else -> crashlytics.recordException(error)
      }
      purchaseResult.setValue(PurchaseResult.FAILURE)
    }
  }
}
