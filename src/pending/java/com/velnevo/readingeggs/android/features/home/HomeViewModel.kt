package com.velnevo.readingeggs.android.features.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpProduct
import com.velnevo.readingeggs.android.domain.billing.BillingException
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import billing.PurchaseEventData
import purchase.PurchaseRepository
import state.PurchaseResult
import retrofit2.HttpException
import timber.log.Timber
import base.BaseViewModel
import base.Event
import kotlinx.coroutines.launch

class HomeViewModel(
    private val userRepository: UserRepository,
    private val purchaseRepository: PurchaseRepository,
    private val crashlytics: FirebaseCrashlytics,
    private val firebaseRemoteConfig: FirebaseRemoteConfigRepository,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(), Observer<PurchaseEventData> {
  var signUpProduct: SignUpProduct? = null

  val purchaseResult = Event<PurchaseResult>()
  val loading = MutableLiveData<Boolean>()

  /**
   * signUpProduct stays null until the remote config fetch completes.
   */
  init {
    launch {
      signUpProduct = firebaseRemoteConfig.getSignUpProduct()
    }
  }

  /**
   * Success wins over error; if neither is set, no result is emitted.
   */
  override fun onChanged(purchaseEventData: PurchaseEventData) {
    val success = purchaseEventData.success
    val data = purchaseEventData.data.toString()
    val error = purchaseEventData.error

    Timber.d(
        "ConfirmPurchaseViewModel - PurchaseEventData received: success: $success data: $data error: $error",
    )

    if (success) {
      analyticsManager.track(AnalyticsEvent.PurchaseCompleted)
      purchaseResult.value = PurchaseResult.SUCCESS
    } else if (error != null) {
      when (error) {
        is BillingException -> {
          val code = error.code
          Timber.d("beginConfirmPurchase - BillingException thrown: $code")
          // A user cancel is tracked in analytics instead of reported as a crash, but it still
          // emits FAILURE below.
          if (code == BillingResponseCode.USER_CANCELED) {
            analyticsManager.track(AnalyticsEvent.UserCancelledPurchaseAttempt)
          } else {
            crashlytics.recordException(error)
          }
        }
        is HttpException -> {
          // string() consumes the body once; it is attached as a custom key before recording, so
          // the report carries it.
          val errorBody = error.response()?.errorBody()?.string()
          if (errorBody != null) {
            crashlytics.setCustomKey("errorBody", errorBody)
          }
          crashlytics.recordException(error)
        }
        else -> crashlytics.recordException(error)
      }
      purchaseResult.value = PurchaseResult.FAILURE
    }
  }
}
