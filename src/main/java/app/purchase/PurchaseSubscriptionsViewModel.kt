/*
 * Drives the subscription purchase screen. loadSubscriptions fetches the screen model from the
 * repository and publishes products, message flags, promo data and a load outcome through
 * LiveData, while beginPurchase hands the purchase flow to processPurchase in a coroutine.
 * Purchase results arrive asynchronously: the view model registers itself for the repository's
 * purchase events on creation and unregisters in onCleared. onChanged turns each event into
 * analytics, crash reports and a SUCCESS or FAILURE result. It reads currentProduct, isCrossgrade,
 * pendingProduct and purchaseType, so these must be set before a purchase completes for the event
 * to carry them.
 */
package app.purchase

import android.app.Activity
import analytics.AnalyticsEventType
import analytics.GenericAnalyticsEvent
import analytics.ParentOnlyAnalyticsTracker
import analytics.SimpleAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import config.ApiConfigManager
import app.billing2.PurchaseEventData
import app.events.BaseViewModel
import app.events.EventLiveData
import app.events.LoadingState
import app.notify.ContactChannel
import app.remoteconfig.RemoteConfigRepository
import app.subscription.SubscriptionRepository as PurchaseRepository
import app.subscription2.ProductData
import app.subscription2.PurchaseScreenModel
import app.subscription2.SubscriptionData
import com.android.billingclient.api.BillingClient
import com.velnevo.readingeggs.android.domain.billing.BillingException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import talvonex.ActiveSubscription
import eventnames.EventNameBuilder
import kotlinx.coroutines.launch
import timber.log.Timber
import retrofit2.HttpException

class PurchaseSubscriptionsViewModel(
    val purchaseSubscriptionRepository: PurchaseRepository,
    val firebaseCrashlytics: FirebaseCrashlytics,
    firebaseRemoteConfig: RemoteConfigRepository,
    val analyticsManager: ParentOnlyAnalyticsTracker,
    apiConfigManager: ApiConfigManager,
) : BaseViewModel(), Observer<PurchaseEventData> {

    /**
     * Shared loading indicator; loadSubscriptions and restorePurchases call start before their
     * repository call.
     */
    val loadingTracker = LoadingState()

    /**
     * Outcome of loadSubscriptions: SUCCESS, GOOGLE_ACCOUNT_MISSING when billing is unavailable,
     * or ERROR for anything else.
     */
    val subscriptionLoadState = EventLiveData<LogWriter>()

    /**
     * One-shot result of a purchase, set from onChanged; a user cancel sets nothing here.
     */
    val purchaseResultEvent = EventLiveData<FetchResult>()

    val productsState = MutableLiveData<PurchaseScreenModel>()

    val infoMessageVisible = MutableLiveData<Boolean>()

    val errorMessageVisible = MutableLiveData<Boolean>()

    /**
     * Published on an active purchase as the pair (pendingProduct, purchaseType), using their
     * values at that moment.
     */
    val purchaseEvent = MutableLiveData<Pair<Boolean, ContactChannel?>>()

    val promoText = MutableLiveData<List<SubscriptionData>?>()

    /**
     * Set only by restorePurchases, to PURCHASE_RESTORED, NO_PURCHASES or ERROR.
     */
    val restoreState = MutableLiveData<PurchaseOrigin?>()

    var purchaseType: ContactChannel? = ContactChannel.PURCHASE

    /**
     * Product of the purchase in progress; onChanged sends its id, offer id and base plan id to
     * analytics, sending empty strings when it is null.
     */
    var currentProduct: ProductData? = null

    /**
     * When true, a successful purchase is tracked as CROSSGRADE_SUBSCRIPTION instead of
     * PURCHASE_SUBSCRIPTION.
     */
    var isCrossgrade = false

    var pendingProduct = false

    companion object {
        /**
         * Maps a product id to a purchase mode: the brand's single-app id gives SINGLE, an id
         * containing "monthly" gives COMBINED_MONTHLY, and every other id gives COMBINED_YEARLY.
         */
        fun resolveProductType(
            viewModel: PurchaseSubscriptionsViewModel,
            productId: String,
        ): PurchaseMode {
            // Brand check: each brand has its own single-app product id
            return when {
                "readingeggs".contains("mathseeds") -> when {
                    productId == "google.msapp.ms" -> PurchaseMode.SINGLE
                    productId.contains("monthly") -> PurchaseMode.COMBINED_MONTHLY
                    else -> PurchaseMode.COMBINED_YEARLY
                }
                else -> when {
                    // The match is exact and case-sensitive: "plan_monthly" gives
                    // COMBINED_MONTHLY, but "plan_Monthly" falls through to COMBINED_YEARLY.
                    productId == "google.reapp.re" -> PurchaseMode.SINGLE
                    productId.contains("monthly") -> PurchaseMode.COMBINED_MONTHLY
                    else -> PurchaseMode.COMBINED_YEARLY
                }
            }
        }
    }

    init {
        // Registers under javaClass.name, the same key that onCleared passes to removeNamed, so
        // the two calls pair up.
        purchaseSubscriptionRepository.purchaseEvents.observeNamed(javaClass.name, this)
    }

    override fun onCleared() {
        super.onCleared()
        purchaseSubscriptionRepository.purchaseEvents.removeNamed(javaClass.name)
    }

    fun beginPurchase(activity: Activity, newSubscriptionProductData: ProductData) {
        Timber.d("beginPurchase")
        // Returns at once; processPurchase runs in the launched coroutine.
        launch {
            processPurchase(activity, newSubscriptionProductData)
        }
    }

    fun loadSubscriptions() {
        launch {
            loadingTracker.start()
            try {
                val productsData = purchaseSubscriptionRepository.getPurchaseScreen()
                // Stores the replacement modes before productsState is set, so they are already in
                // place when observers react to the new products.
                purchaseSubscriptionRepository.setReplacementModes(productsData.listReplacementModes)
                productsState.value = productsData
                val messageType = productsData.messageType
                // "info" shows only the info message and "error" shows only the error message; any
                // other messageType, or null, hides both.
                infoMessageVisible.value = messageType == "info"
                errorMessageVisible.value = messageType == "error"
                promoText.setValue(productsData.subscription)
                subscriptionLoadState.setValue(LogWriter.SUCCESS)
                loadingTracker.stop()
            } catch(be: BillingException) {
                // BillingException is caught before Throwable so billing codes can be told apart:
                // BILLING_UNAVAILABLE maps to GOOGLE_ACCOUNT_MISSING, and every other code maps to
                // ERROR.
                when(be.billingError) {
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> subscriptionLoadState.setValue(LogWriter.GOOGLE_ACCOUNT_MISSING)
                    else -> subscriptionLoadState.setValue(LogWriter.ERROR)
                }
            } catch(e: Throwable) {
                subscriptionLoadState.setValue(LogWriter.ERROR)
            }
        }
    }

    /**
     * A purchase counts as successful only when success is true and data is present and active.
     * Every other event goes to the error branch, where a null error does nothing.
     */
    override fun onChanged(value: PurchaseEventData) {
        val message =
            "PurchaseSubscriptionsViewModel - PurchaseEventData received: success: $value ${value.success} data: ${value.data} error: ${value.error}"
        Timber.d(message)

        when {
            // a purchase updated event
            value.success && value.data?.isActive == true -> {
                purchaseEvent.value = pendingProduct to purchaseType
                val productDetails = mapOf(
                    "productID" to (currentProduct?.id ?: ""),
                    "offerID" to (currentProduct?.offerId ?: ""),
                    "basePlanID" to (currentProduct?.basePlanId ?: "")
                )
                if (isCrossgrade) {
                    analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.CROSSGRADE_SUBSCRIPTION, productDetails))
                } else {
                    analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.PURCHASE_SUBSCRIPTION, productDetails))
                }
                // With no currentProduct, the offer and dashboard events are skipped, while the
                // purchase event above is still tracked with empty ids.
                currentProduct?.let { product ->
                    val basePlanId = product.basePlanId
                    val productId = product.id
                    val offerId = product.offerId
                    if (!offerId.isNullOrEmpty()) {
                        // The name is pms_offer_ followed by the suffix that EventNameBuilder
                        // builds from the product id, base plan and offer details.
                        val event = "pms_offer_${EventNameBuilder.offerSuffix(productId, basePlanId, product.offerDetails)}"
                        analyticsManager.track(GenericAnalyticsEvent(event, productDetails))
                    }
                    analyticsManager.track(GenericAnalyticsEvent("subscribed_parent_dashboard", productDetails))
                    val subscribedDashboardEvent = "subscribed_dashboard_${EventNameBuilder.subscriptionSuffix(productId, basePlanId)}"
                    analyticsManager.track(GenericAnalyticsEvent(subscribedDashboardEvent, productDetails))
                }
                purchaseResultEvent.setValue(FetchResult.SUCCESS)
            }
            // we had issues
            else -> {
                when(val error = value.error) {
                    is BillingException -> {
                        Timber.d("PurchaseSubscriptionsViewModel - BillingException thrown: ${error.billingError}")
                        when(error.billingError) {
                            // A user cancel is only tracked; purchaseResultEvent stays unchanged.
                            BillingClient.BillingResponseCode.USER_CANCELED -> {
                                analyticsManager.track(
                                    SimpleAnalyticsEvent(
                                        AnalyticsEventType.USER_CANCELED_PURCHASE,
                                        mapOf(
                                            "productID" to (currentProduct?.id ?: ""),
                                            "offerID" to (currentProduct?.offerId ?: ""),
                                            "basePlanID" to (currentProduct?.basePlanId ?: "")
                                        )
                                    )
                                )
                            }
                            else -> {
                                firebaseCrashlytics.recordException(error)
                                purchaseResultEvent.setValue(FetchResult.FAILURE)
                            }
                        }
                    }
                    is HttpException -> {
                        // The error body is stored as a custom key before recordException, so the
                        // recorded report can carry it.
                        error.response()?.errorBody()?.let { theErrorBody ->
                            firebaseCrashlytics.setCustomKey("errorBody", theErrorBody.string())
                        }
                        firebaseCrashlytics.recordException(error)
                        purchaseResultEvent.setValue(FetchResult.FAILURE)
                    }
                    null -> Unit
                    else -> {
                        firebaseCrashlytics.recordException(error)
                        purchaseResultEvent.setValue(FetchResult.FAILURE)
                    }
                }
            }
        }
    }
}
