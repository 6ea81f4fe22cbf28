/*
 * Receives purchase results as an observer and turns each into analytics, crash reports, a saved
 * onboarding state and a PurchaseState posted to pendingEvents. Success marks the stored user as
 * subscribed, while billing, HTTP and other errors each take their own branch. The sign-up product
 * loads from remote config when the view model starts, and the observer is detached from the
 * purchase repository's events when the view model is cleared.
 */
package com.velnevo.readingeggs.android.features.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpProduct
import com.velnevo.readingeggs.android.domain.billing.BillingException
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import billing.BillingManager
import billing.PurchaseEventData
import repository.PurchaseRepository
import kotlinx.coroutines.launch
import retrofit2.HttpException
import registration.NavigationEvent
import registration.PurchaseState
import purchase.PurchaseEvent
import base.BaseViewModel
import base.DisposableBag
import base.Event
import zb.a_2

internal class ConfirmPurchaseViewModel(
    val purchaseRepository: PurchaseRepository,
    private val billingManager: BillingManager,
    private val userRepository: UserRepository,
    val analyticsManager: AnalyticsManager,
    val remoteConfigRepository: FirebaseRemoteConfigRepository,
    private val crashlytics: FirebaseCrashlytics
) : BaseViewModel(), Observer<PurchaseEventData> {

    val disposables = DisposableBag()
    val pendingEvents = Event<PurchaseState>()

    /**
     * Starts null, so isValid is false until any string, even an empty one, is set.
     */
    internal val promoInput = MutableLiveData<String?>(null)

    internal val isValid: LiveData<Boolean> = promoInput.map { it != null }

    val navigationEvents = Event<NavigationEvent>()

    val purchaseEvents = Event<PurchaseEvent>()

    /**
     * Set by the launch in init; reading it before that finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var signUpProduct: SignUpProduct

    init {
        viewModelScope.launch {
            signUpProduct = remoteConfigRepository.getSignUpProduct()
        }
    }

    override fun onChanged(purchaseEventData: PurchaseEventData) {
        val success = purchaseEventData.success
        val data = purchaseEventData.data.toString()
        val error = purchaseEventData.error

        a_2.a.m("ConfirmPurchaseViewModel - PurchaseEventData received: success: $success data: $data error: $error")
        if (success) {
            // If no user is stored, no state is saved, but success is still tracked and posted.
            userRepository.getUser()?.let{
                userRepository.saveUser(UserRepository.User.withOnboardingState(it, OnboardingState.SUBSCRIBED))
            }
            analyticsManager.track(AnalyticsEvent.PurchaseSuccess)
            pendingEvents.post(PurchaseState.SUCCESS)
        }

        else if (error is BillingException) {
            a_2.a.m("beginConfirmPurchase - BillingException thrown: ${error.errorCode}")
            // Code 1 is tracked as a cancellation and not sent to Crashlytics; every other code is
            // recorded. Both paths post PURCHASE_ERROR.
            if (error.errorCode == 1) {
                analyticsManager.track(AnalyticsEvent.PurchaseCancelled)
            } else {
                crashlytics.recordException(error)
            }
            pendingEvents.post(PurchaseState.PURCHASE_ERROR)
        }

        else if (error is HttpException) {
            // The error body is attached as a custom key before recording so the report carries
            // it.
            error.response()?.errorBody()?.string()?.let {
                crashlytics.setCustomKey("errorBody", it)
            }
            crashlytics.recordException(error)
            pendingEvents.post(PurchaseState.FAILURE)
        }
        else {
            // With success false and a null error, nothing is tracked or posted.
            error?.let {
                crashlytics.recordException(it)
                pendingEvents.post(PurchaseState.FAILURE)
            }
        }
        // Runs after every branch, including success.
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        purchaseRepository.getPurchaseEvents().removeObserver(this)
    }

}
