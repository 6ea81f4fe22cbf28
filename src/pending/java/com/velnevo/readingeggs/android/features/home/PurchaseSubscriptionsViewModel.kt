/*
 * Runs the subscription purchase screen: fetchPurchaseSubs loads subscription data from
 * PurchaseRepository and splits it into LiveData for the list, the message flags and a fetch
 * status. beginPurchase checks existing subscriptions, takes the first current one, starts the
 * purchase, then registers this view model as an observer of the repository's events. onChanged
 * turns each event into analytics, crash reports and a PurchaseResult. The purchasePending flag is
 * the state shared between beginPurchase and onChanged, and onCleared drops the observer that
 * beginPurchase added.
 */
package com.velnevo.readingeggs.android.features.home

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import apiconfig.ApiConfigManager
import base.BaseViewModel
import base.Event
import base.LoadingState
import billing.PurchaseEventData
import com.velnevo.readingeggs.android.domain.billing.BillingException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import purchase.PurchaseRepository
import retrofit2.HttpException
import state.FetchStatus
import state.PurchaseResult
import state.PurchaseState
import subscription.SubscriptionData
import subscription.SubscriptionItem

/**
 * Implements Observer<Any> so the view model can subscribe itself to repository events without a
 * separate observer object.
 */
internal class PurchaseSubscriptionsViewModel(
    private val purchaseSubscriptionRepository: PurchaseRepository,
    private val crashlytics: FirebaseCrashlytics,
    private val analyticsManager: AnalyticsManager,
    private val apiConfigManager: ApiConfigManager,
) : BaseViewModel(), Observer<Any> {
    /**
     * Shown at the start of each launched operation; fetchPurchaseSubs hides it again after a
     * successful load.
     */
    private val loadingState = LoadingState()

    /**
     * Carries the outcome of the latest fetch, which is SUCCESS, GOOGLE_ACCOUNT_MISSING or ERROR.
     */
    private val subscriptionStatus = Event<FetchStatus>()

    /**
     * Set to FAILURE when the subscription check throws BillingException; otherwise set by
     * onChanged from purchase events.
     */
    private val purchaseResult = Event<PurchaseResult>()

    private val subscriptionData = MutableLiveData<SubscriptionData>()

    fun getSubscriptionData(): LiveData<SubscriptionData> {
        return subscriptionData
    }

    private val infoMessageVisible = MutableLiveData<Boolean>()

    fun getInfoMessageVisible(): LiveData<Boolean> {
        return infoMessageVisible
    }

    private val errorMessageVisible = MutableLiveData<Boolean>()

    fun getErrorMessageVisible(): LiveData<Boolean> {
        return errorMessageVisible
    }

    private val subscriptions = MutableLiveData<List<SubscriptionItem>>()

    fun getSubscriptions(): LiveData<List<SubscriptionItem>> {
        return subscriptions
    }

    private val purchaseState = MutableLiveData<PurchaseState>()

    private var purchasePending = false

    /**
     * observeForever in beginPurchase holds a reference to this view model until it is removed
     * here.
     */
    override fun onCleared() {
        super.onCleared()
        purchaseSubscriptionRepository.getEvents().removeObserver(this)
    }


    /**
     * The purchase result does not come back from this call; it arrives later through the
     * repository's event stream and onChanged.
     */
    fun beginPurchase(activity: Activity, purchaseProductId: String, purchaseBasePlanId: String) {
        zb.a_2.a.b("beginPurchase")

        launch {
            loadingState.show()

            // An HttpException from the check is recorded and the purchase still goes ahead, while
            // a BillingException ends the coroutine with FAILURE before any purchase starts.
            try {
                purchaseSubscriptionRepository.checkSubscriptions()
            } catch (ex: HttpException) {
                zb.a_2.a.d("Checking current subscriptions failed, attempting purchase regardless")
                crashlytics.recordException(ex)
            } catch (ex: BillingException) {
                purchaseResult.i(PurchaseResult.FAILURE)
                return@launch
            }

            val currentSubscriptions =
                purchaseSubscriptionRepository.fetchCurrentSubscriptions()

            // An empty list gives null, which leaves purchasePending unchanged and passes no
            // current subscription.
            val currentSubscription = currentSubscriptions.firstOrNull()

            zb.a_2.a.h("beginPurchase - calling purchaseRepository.purchaseSubscription")
            // Remembered so the success event tells a restart from a first purchase
            if (currentSubscription != null) {
                this@PurchaseSubscriptionsViewModel.purchasePending = true
            }

            purchaseSubscriptionRepository.purchaseSubscription(
                host = activity,
                purchaseProductId = purchaseProductId,
                purchaseBasePlanId = purchaseBasePlanId,
                currentSubscription = currentSubscription
            )

            // Registered only after purchaseSubscription returns, so the events for this purchase
            // reach onChanged.
            purchaseSubscriptionRepository.getEvents().observeForever(this@PurchaseSubscriptionsViewModel)
        }
    }

    fun fetchPurchaseSubs() {
        launch {
            // Starts as ERROR so that an exception path which sets nothing else still reports an
            // error.
            var status = FetchStatus.ERROR

            loadingState.show()

            try {
                val data = purchaseSubscriptionRepository.fetchSubscriptions()

                purchaseSubscriptionRepository.setSubscriptionsLoaded(data.subscriptionsLoaded)

                subscriptionData.i(data)
                // For example, messageType "info" gives info true and error false, while any other
                // value such as "warning" sets both flags false.
                infoMessageVisible.i(data.messageType == "info")
                errorMessageVisible.i(data.messageType == "error")
                subscriptions.i(data.subscriptions)

                subscriptionStatus.i(FetchStatus.SUCCESS)
                loadingState.hide()
                // Returning here skips the status at the end, so a successful load reports only
                // SUCCESS.
                return@launch
            } catch (e: BillingException) {
                // Response code 3 maps to GOOGLE_ACCOUNT_MISSING; every other billing code maps to
                // ERROR.
                status = if (e.responseCode == 3) {
                        FetchStatus.GOOGLE_ACCOUNT_MISSING
                    } else {
                        FetchStatus.ERROR
                    }
            } catch (e: Throwable) {
                status = FetchStatus.ERROR
            }

            // Reached only after one of the catch blocks has chosen the status.
            subscriptionStatus.i(status)
        }
    }

    override fun onChanged(value: Any) {
        // Casts each value to PurchaseEventData, because the repository's event stream is observed
        // as Any.
        val purchaseEventData = value as PurchaseEventData

        zb.a_2.a.m("PurchaseSubscriptionsViewModel - PurchaseEventData received: success: ${purchaseEventData.success} data: ${purchaseEventData.data} error: ${purchaseEventData.error}")

        // success is checked first, so an event with success and an error counts as success; an
        // event with neither does nothing.
        when {
            purchaseEventData.success -> {
                if (purchasePending) {
                    analyticsManager.logEvent(event = AnalyticsEvent.PurchaseStartedSubRestartSuccess())
                } else {
                    analyticsManager.logEvent(event = AnalyticsEvent.PurchaseStartedSubStartSuccess())
                }

                purchaseResult.i(PurchaseResult.SUCCESS)
            }
            purchaseEventData.error != null -> {
                when (purchaseEventData.error) {
                    is BillingException -> {
                        zb.a_2.a.m("PurchaseSubscriptionsViewModel - BillingException thrown: ${purchaseEventData.error.responseCode}")

                        when (purchaseEventData.error.responseCode) {
                            // Code 1 is logged as a cancellation in analytics and not sent to
                            // Crashlytics; any other code is recorded as an exception, and both
                            // end in FAILURE.
                            1 -> {
                                analyticsManager.logEvent(event = AnalyticsEvent.PurchaseCanceled())
                            }
                            else -> {
                                crashlytics.recordException(purchaseEventData.error)
                            }
                        }

                        purchaseResult.i(PurchaseResult.FAILURE)
                    }

                    is HttpException -> {
                        // The error body is read before recording so that it is attached as a
                        // custom key to the same report; a missing response or body leaves the key
                        // unset.
                        val errorBody = purchaseEventData.error.response()?.errorBody()?.string()

                        if (errorBody != null) {
                            crashlytics.setCustomKey("errorBody", errorBody)
                        }

                        crashlytics.recordException(purchaseEventData.error)

                        purchaseResult.i(PurchaseResult.FAILURE)
                    }

                    else -> {
                        crashlytics.recordException(purchaseEventData.error)

                        purchaseResult.i(PurchaseResult.FAILURE)
                    }
                }
            }
        }
    }
}
