/*
 * Drives the subscription confirmation screen. It holds the chosen time scale, the monthly and
 * yearly product details, and a ConfirmPurchaseState flow that the UI observes.
 * LoadSubscriptionPricesLambda passes product details to the companion builders, which store them
 * in subscriptionMonthly and subscriptionYearly and turn pricing phases into display data. When
 * the UI submits a time scale, processIntent registers this view model as a named observer of
 * purchase events and launches the billing flow for the selected product. The result then arrives
 * in onChanged, which updates the user's onboarding state, sends analytics, sets a success or
 * failure status and removes the observer by that same name.
 */
package app.signup

import analytics.AnalyticsEventType
import analytics.ParentOnlyAnalyticsTracker as AnalyticsManager
import analytics.GenericAnalyticsEvent
import analytics.SimpleAnalyticsEvent
import android.app.Activity
import android.icu.util.Currency
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.billing2.BillingRepository as BillingManager
import app.billing2.PurchaseEventData
import talvonex.ProductDetails as SubscriptionDetails
import com.android.billingclient.api.BillingClient
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository
import com.velnevo.readingeggs.android.domain.billing.BillingException
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.events.BaseViewModel
import app.events.LoadingState
import java.text.DecimalFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.notify.NetworkMonitor as NetworkMonitoringUtil
import app.remoteconfig.RemoteConfigRepository as RemoteConfigSource
import app.subscription.SubscriptionRepository as PurchaseRepository
import app.subscription.NextGenSsoSessionManager
import retrofit2.HttpException
import eventnames.EventNameBuilder as EventNames
import timber.log.Timber
import app.signup.Failure.INSTANCE as Failure
import app.signup.IdleSubscription.INSTANCE as IdleSubscription
import app.signup.LoadingSubscription.INSTANCE as LoadingSubscription
import app.signup.LogoutSubscription.INSTANCE as LogoutSubscription
import app.signup.NoCommitment.INSTANCE as NoCommitment
import app.signup.NoInternetConnection.INSTANCE as NoInternetConnection
import app.signup.PurchaseFailure.INSTANCE as PurchaseFailure
import app.signup.Success.INSTANCE as Success

class ConfirmPurchaseViewModel(
    val purchaseRepository: PurchaseRepository,
    val billingManager: BillingManager,
    val userRepository: NextGenSsoSessionManager,
    val analyticsManager: AnalyticsManager,
    val firebaseRemoteConfig: RemoteConfigSource,
    val firebaseCrashlytics: FirebaseCrashlytics,
    val networkMonitoringUtil: NetworkMonitoringUtil
) : BaseViewModel(), Observer<PurchaseEventData> {

    /**
     * Started and stopped around the purchase launch in processIntent and the result handling in
     * onChanged, and by LoadSubscriptionPricesLambda while prices load.
     */
    val loadingIndicator = LoadingState()
    /**
     * Single holder of screen state. Every change is a copy of the current value, so any field not
     * named in the update, such as the pricing data, keeps its last value.
     */
    val mutableState =
        MutableStateFlow(
            ConfirmPurchaseState(
                IdleSubscription,
                false, false, null, null
            )
        )
    /**
     * Play Billing prices are in micros, so dividing by this gives whole units; for example,
     * 9,990,000 micros becomes 9.99.
     */
    val microsPerUnit: Double = 1000000.0
    /**
     * Set only by buildOffer and buildPriceDetails. Reading either property before its builder has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var subscriptionMonthly: SubscriptionDetails
    lateinit var subscriptionYearly: SubscriptionDetails

    /** Observe this for changes in state. The UIs primary state handler. */
    val state: StateFlow<ConfirmPurchaseState> = mutableState.asStateFlow()
    /**
     * Starts at MONTH. processIntent writes the user's choice here, and buildPriceDetails posts
     * YEAR when the yearly product is recommended.
     */
    val timeScaleLiveData: MutableLiveData<TimeScale> = MutableLiveData(TimeScale.MONTH)
    /**
     * Posted by LoadSubscriptionPricesLambda with the remote-config sign-up screen before prices
     * are fetched.
     */
    val screenLiveData: MutableLiveData<FirebaseRemoteConfigRepository.SignUpScreen> = MutableLiveData()

    /**
     * Receives the purchase result for the observer registered in processIntent. Both branches end
     * by removing that named observer.
     */
    override fun onChanged(value: PurchaseEventData) {
        Timber.i("ConfirmPurchaseViewModel - PurchaseEventData received: success: ${value.success} data: ${value.data} error: ${value.error}")
        loadingIndicator.start()
        mutableState.value = mutableState.value.copy(
            status = LoadingSubscription
        )
        // The plan is read again from timeScaleLiveData here, so it still has to hold the value
        // set when the purchase was launched.
        if (value.success) {
            val selectedSubscription = getSelectedSubscription()
            val userRepository = userRepository
            val registration = userRepository.user
            val products = selectedSubscription.pricingPhases
            val onboardingState = registration?.onboardingState
            // Users without personalised onboarding become SUBSCRIBED and the rest become
            // SUBSCRIBED_PO. Both store the first pricing phase, so the plan needs at least one
            // phase or first throws NoSuchElementException.
            if (onboardingState == null || !onboardingState.isPersonalisedOnboardingState) {
                val currentUser = userRepository.user
                if (currentUser != null) {
                    userRepository.setCurrentUser(
                        currentUser.copy(onboardingState = OnboardingState.SUBSCRIBED, subscriptionPhaseDetails = products.first())
                    )
                }
            } else {
                val currentUser = userRepository.user
                if (currentUser != null) {
                    userRepository.setCurrentUser(
                        currentUser.copy(onboardingState = OnboardingState.SUBSCRIBED_PO, subscriptionPhaseDetails = products.first())
                    )
                }
            }
            val productId = selectedSubscription.productId
            // A missing offer id goes to analytics as an empty string, so every map value stays
            // non-null.
            val offerId: String = selectedSubscription.offerId ?: ""
            val basePlanId = selectedSubscription.basePlanId
            val map = mapOf(
                "productID" to productId,
                "offerId" to offerId,
                "basePlanID" to basePlanId
            )
            analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.CONFIRM_PURCHASE, map))
            // The offer event is sent only for a non-empty offer id. The other three events are
            // sent on every successful result.
            if (selectedSubscription.offerId != null && offerId.length > 0) {
                analyticsManager.track(
                    GenericAnalyticsEvent(
                        "signup_offer_" + EventNames.offerSuffix(productId, basePlanId, selectedSubscription.offerDetails),
                        map))
            }
            analyticsManager.track(GenericAnalyticsEvent("subscribed_signup", map))
            analyticsManager.track(
                GenericAnalyticsEvent(
                    "subscribed_signup_" + EventNames.subscriptionSuffix(productId, basePlanId),
                    map
                )
            )
            // isPersonalisedOnboarding is read again from userRepository.user after the update
            // above, not from the onboardingState checked earlier.
            mutableState.value = mutableState.value.copy(
                status = Success,
                isPersonalisedOnboarding = userRepository.user
                    ?.onboardingState?.isPersonalisedOnboardingState ?: false
            )
            purchaseRepository.purchaseEvents.removeNamed(
                ConfirmPurchaseViewModel::class.java.name
            )
        } else {
            // A failed result with a null error matches no branch, so the status stays
            // LoadingSubscription while the observer is still removed below.
            val error = value.error
            if (error is BillingException) {
                Timber.i("beginConfirmPurchase - BillingException thrown: " + error.billingError)
                // Error code 1 is tracked as USER_CANCELED_PURCHASE and not sent to Crashlytics.
                // Any other code is recorded as an exception.
                if (error.billingError == 1) {
                    analyticsManager.track(
                        SimpleAnalyticsEvent(
                            AnalyticsEventType.USER_CANCELED_PURCHASE,
                            null
                        )
                    )
                } else {
                    firebaseCrashlytics.recordException(error)
                }
                // Billing errors get PurchaseFailure plus the show_nc_trial remote-config flag for
                // the non-commitment link. The other error kinds below get the plain Failure
                // status.
                mutableState.value = mutableState.value.copy(
                    status = PurchaseFailure,
                    showNonCommitmentLink = firebaseRemoteConfig.remoteConfig.getBoolean("show_nc_trial")
                )
            } else if (error is HttpException) {
                // The HTTP error body is attached as a custom key before recordException so the
                // report carries it. string() consumes the body, so it can only be read once.
                val response = error.response()
                if (response != null) {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        firebaseCrashlytics.setCustomKey("errorBody", errorBody.string())
                    }
                }
                firebaseCrashlytics.recordException(error)
                mutableState.value = mutableState.value.copy(
                    status = Failure
                )
            } else if (error != null) {
                firebaseCrashlytics.recordException(error)
                mutableState.value = mutableState.value.copy(
                    status = Failure
                )
            }
            purchaseRepository.purchaseEvents.removeNamed(
                ConfirmPurchaseViewModel::class.java.name
            )
        }
        loadingIndicator.stop()
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the purchase observer when the view model is discarded, in case no result arrived
        // before then.
        purchaseRepository.purchaseEvents.removeNamed(ConfirmPurchaseViewModel::class.java.name)
    }

    fun getSelectedSubscription(): SubscriptionDetails {
        // A null time scale, or any value other than MONTH or YEAR, falls back to the monthly
        // product.
        return when (timeScaleLiveData.value) {
            TimeScale.MONTH -> subscriptionMonthly
            TimeScale.YEAR -> subscriptionYearly
            else -> subscriptionMonthly
        }
    }

    /** Manages UI events and derives a new page state, or performs a side-effect. */
    fun processIntent(intent: ConfirmPurchaseIntent) {
        Timber.d("ProcessIntent: $intent")
        when (intent) {
            is SubmitTimeScale -> {
                val timeScale: TimeScale = intent.timeScale
                val activity: Activity = intent.activity
                // Written before the coroutine starts, so getSelectedSubscription inside it picks
                // the plan just submitted.
                timeScaleLiveData.value = timeScale
                Timber.v("beginConfirmPurchase")
                // Without a current user the coroutine does nothing, yet the observer below is
                // still registered.
                launch {
                    val createSubscriptionData = userRepository.user
                    if (createSubscriptionData != null) {
                        loadingIndicator.start()
                        try {
                            val selectedSubscription = getSelectedSubscription()
                            // An existing purchase of this product becomes an ITEM_ALREADY_OWNED
                            // BillingException. It therefore takes the same PurchaseFailure path
                            // as errors from the billing library.
                            if (billingManager.findPurchaseForProduct(selectedSubscription.productId) != null) {
                                throw BillingException(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "Subscription already owned", false)
                            }
                            Timber.i("checkBillingClientConnection")
                            // The connection is ensured before the purchase screen opens. The
                            // purchase result is not returned here; it reaches onChanged through
                            // purchaseEvents.
                            billingManager.ensureConnected()
                            Timber.i("beginPurchase")
                            billingManager.launchSubscriptionPurchase(
                                activity,
                                selectedSubscription.productId,
                                selectedSubscription.offerToken,
                                createSubscriptionData.id, false, null, -1
                            )
                        } catch (cancellation: CancellationException) {
                            // Cancellation is caught before the generic Exception handler, so a
                            // cancelled launch only drops the observer and sets no status. Each
                            // catch removes the observer registered below because the launch did
                            // not complete.
                            purchaseRepository.purchaseEvents.removeNamed(
                                ConfirmPurchaseViewModel::class.java.name
                            )
                        } catch (exception: BillingException) {
                            purchaseRepository.purchaseEvents.removeNamed(
                                ConfirmPurchaseViewModel::class.java.name
                            )
                            Timber.i(
                                "beginConfirmPurchase - BillingException thrown: " + exception.billingError
                            )
                            // Same rule as in onChanged: code 1 is only tracked, and any other
                            // code is recorded.
                            if (exception.billingError == 1) {
                                analyticsManager.track(
                                    SimpleAnalyticsEvent(
                                        AnalyticsEventType.USER_CANCELED_PURCHASE,
                                        null
                                    )
                                )
                            } else {
                                firebaseCrashlytics.recordException(exception)
                            }
                            mutableState.value = mutableState.value.copy(
                                status = PurchaseFailure,
                                showNonCommitmentLink = firebaseRemoteConfig.remoteConfig.getBoolean("show_nc_trial")
                            )
                        } catch (otherException: Exception) {
                            purchaseRepository.purchaseEvents.removeNamed(
                                ConfirmPurchaseViewModel::class.java.name
                            )
                            firebaseCrashlytics.recordException(otherException)
                            mutableState.value = mutableState.value.copy(
                                status = Failure
                            )
                        }
                        // No catch rethrows, so this runs after the try and after every catch
                        // whenever a user was present.
                        loadingIndicator.stop()
                    }
                }
                // Registered under the class name so every exit path can remove exactly this
                // observer with removeNamed.
                purchaseRepository.purchaseEvents.observeNamed(
                    ConfirmPurchaseViewModel::class.java.name,
                    this
                )
            }
            else -> {
                val dataHolderState: MutableStateFlow<ConfirmPurchaseState> = mutableState
                when {
                    // The remaining intents are matched by equality and only change the status or
                    // call the session manager. An intent matching none of them is ignored.
                    intent == DismissIntent -> {
                        dataHolderState.value = dataHolderState.value.copy(
                            status = IdleSubscription
                        )
                    }
                    intent == ReloadUserIntent -> {
                        dataHolderState.value = dataHolderState.value.copy(
                            status = LogoutSubscription
                        )
                        // The LogoutSubscription status is set before logout is called.
                        userRepository.logout()
                    }
                    intent == CompleteOnboardingIntent -> {
                        val onComplete: () -> Unit = {}
                        // Runs in viewModelScope, so the token refresh is cancelled if the view
                        // model is cleared before it finishes.
                        viewModelScope.launch {
                            userRepository.refreshToken()
                            onComplete()
                        }
                    }
                    intent == ErrorDismissedIntent -> {
                        dataHolderState.value = dataHolderState.value.copy(
                            status = NoCommitment
                        )
                    }
                    intent == TrialConfirmedIntent -> {
                        dataHolderState.value = dataHolderState.value.copy(
                            status = NoInternetConnection
                        )
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildOffer(
            viewModel: ConfirmPurchaseViewModel,
            signUpProduct: FirebaseRemoteConfigRepository.SignUpProduct,
            productDetails: SubscriptionDetails
        ): MonthlyPricingData? {
            // Stored even when null is returned, so buildPriceDetails can still read the monthly
            // plan's last phase.
            viewModel.subscriptionMonthly = productDetails
            // Phases priced "free" (any letter case) are dropped. For example, [Free, $4.99,
            // $9.99] becomes [$4.99, $9.99]: two phases mean an intro offer, with $4.99 as the
            // first price and $9.99 as the regular price.
            val products = productDetails.pricingPhases.filter { !it.formattedPrice.equals("free", true) }
            val size = products.size
            if (size == 0) {
                return null
            } else if (size > 1) {
                val firstProduct = products.first()
                val lastProduct = products.last()
                return MonthlyPricingData(
                    signUpProduct.ribbonText,
                    signUpProduct.recommendedProduct,
                    true,
                    firstProduct.formattedPrice,
                    firstProduct.billingPeriod,
                    firstProduct.totalPeriod,
                    lastProduct.formattedPrice,
                    lastProduct.billingPeriod
                )
            } else {
                // A single paid phase means no intro offer, so the intro price is empty and its
                // two periods are null.
                return MonthlyPricingData(
                    signUpProduct.ribbonText,
                    signUpProduct.recommendedProduct,
                    false,
                    "",
                    null,
                    null,
                    products.first().formattedPrice,
                    products.first().billingPeriod
                )
            }
        }

        @JvmStatic
        fun buildPriceDetails(
            viewModel: ConfirmPurchaseViewModel,
            signUpProduct: FirebaseRemoteConfigRepository.SignUpProduct,
            productDetails: SubscriptionDetails
        ): YearlyPricingData? {
            // Precondition: buildOffer must already have run for the monthly product, because the
            // savings below read subscriptionMonthly.
            viewModel.subscriptionYearly = productDetails
            val products = productDetails.pricingPhases
            if (products.size == 0) {
                return null
            }
            // With several phases, the last one (the regular price) is returned as the plan's full
            // price.
            val preferredYearlyProduct = if (products.size == 1) products.first() else products.last()
            val yearlyProduct = viewModel.subscriptionYearly.pricingPhases.first()
            val monthlyProduct = viewModel.subscriptionMonthly.pricingPhases.last()
            var hasFree = false
            // A free first phase marks a trial, so the next phase is priced instead. This needs at
            // least two phases or first throws.
            val product = if (yearlyProduct.formattedPrice.equals("free", true)) {
                hasFree = true
                viewModel.subscriptionYearly.pricingPhases.drop(1).first()
            } else {
                yearlyProduct
            }
            val symbol = Currency.getInstance(product.priceCurrencyCode).symbol
            // If the store's formatted price contains the currency symbol, the symbol goes before
            // the number; otherwise it goes after.
            val displaySymbol = product.formattedPrice.contains(symbol)
            // The monthly regular price times 12 is the reference annual cost. For example,
            // 9,990,000 micros gives 9.99, then 119.88.
            var yearlyPrice = monthlyProduct.priceAmountMicros / viewModel.microsPerUnit
            // Multiply so it's the full annual price
            yearlyPrice *= 12.0
            val productPrice = product.priceAmountMicros / viewModel.microsPerUnit
            // With a 59.99 yearly price, (119.88 - 59.99) / 119.88 × 100 ≈ 49.96, which
            // DecimalFormat("#") rounds to "50%".
            val lessThanPercent =
                "${DecimalFormat("#").format(((yearlyPrice - productPrice) / yearlyPrice) * 100.0)}%"

            // toInt truncates, so 119.88 shows as $119.
            val slashPrice = if (displaySymbol) "$symbol${yearlyPrice.toInt()}" else "${yearlyPrice.toInt()}$symbol"

            // Limited-time offers show the store's formatted price. Otherwise the yearly price is
            // divided by 12 and shown with two decimals in the default locale; for example, 59.99
            // / 12 = 4.999 gives $5.00.
            val priceLine: String =
                if (signUpProduct.isLimitedTimeOffer) {
                    product.formattedPrice
                } else if (displaySymbol) {
                    symbol + String.format("%.2f", (productPrice / 12.0))
                } else {
                    String.format("%.2f", (productPrice / 12.0)) + symbol
                }
            if (signUpProduct.recommendedProduct) {
                // postValue applies later on the main thread, so the YEAR selection lands after
                // this method returns.
                viewModel.timeScaleLiveData.postValue(TimeScale.YEAR)
            }
            return YearlyPricingData(
                signUpProduct.ribbonText,
                signUpProduct.recommendedProduct,
                signUpProduct.isLimitedTimeOffer,
                hasFree,
                lessThanPercent,
                slashPrice,
                priceLine,
                preferredYearlyProduct.formattedPrice
            )
        }
    }
}
