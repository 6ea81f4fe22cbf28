package app.subscription

import android.app.Activity
import androidx.lifecycle.Observer
import app.billing2.BillingRepository
import app.billing2.PurchaseEventData
import app.errors.UnauthorizedException
import app.events.EventLiveData
import app.logging.Logger
import app.mobileapi.MobileApiService
import app.platform.CameraPreconditions
import app.remoteconfig.RemoteConfigRepository
import app.session.SessionJobBuilder
import app.session2.SessionCookieManager
import app.subscription2.CurrentSubscription
import app.subscription2.FutureAccessSubscription
import app.subscription2.ManageSubscriptionScreenModel
import app.subscription2.PurchaseScreenModel
import app.subscription2.SchoolSubscriptionData
import app.subscription2.SubscriptionData
import app.ui.helpers.FirebaseAnalyticsProvider
import com.velnevo.readingeggs.android.domain.errors.DomainException
import com.velnevo.readingeggs.android.domain.model.api.CookieSubscriptionPrice
import com.velnevo.readingeggs.android.domain.model.api.CookieSubscriptionPrices
import com.velnevo.readingeggs.android.domain.model.api.CookieSubscriptionPurchase
import com.velnevo.readingeggs.android.domain.model.api.CookieSubscriptionPurchaseBody
import com.velnevo.readingeggs.android.domain.model.api.jsonApi.Request
import com.velnevo.readingeggs.android.domain.model.api.jsonApi.Shared
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.AddGoogleSubscription
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.GoogleSubscriptionCheck
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ManageSubscriptionScreen
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PurchaseScreen
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ReplacementMode
import com.google.firebase.crashlytics.FirebaseCrashlytics
import talvonex.ActiveSubscription
import talvonex.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.Locale

/**
 * Bridges billing purchases to the user's Mobile Api account and keeps the purchase and pricing
 * cookies in step with the billing library.
 */
internal class SubscriptionRepository(
    private val userSessionManager: SessionJobBuilder,
    private val mobileApiService: MobileApiService,
    private val billingManager: BillingRepository,
    private val appCookieManager: SessionCookieManager,
    private val crashlytics: FirebaseCrashlytics,
    userRepository: UserRepository,
    val firebaseRemoteConfig: RemoteConfigRepository,
) : TcfSpecialFeatureConsent, Observer<PurchaseEventData> {

    /**
     * Re-publishes billing events. Successful purchases are delayed until the upload attempt ends.
     */
    val purchaseEvents = EventLiveData<PurchaseEventData>()
    private var currentPurchase: ActiveSubscription? = null
    /**
     * Filled only through setReplacementModes and read when launching a purchase.
     */
    private val replacementModes = mutableListOf<ReplacementMode>()


    init {
        billingManager.purchaseEvents.register(this)
    }

    override fun onChanged(value: PurchaseEventData) {
        // If the purchase is successful, then attempt to note in the users profile.
        if (value.success) {
            val purchase = value.purchase
            if (purchase != null) {
                Logger.info("Purchase successful: $purchase")
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        uploadPurchase(purchase)
                    } catch (e: Exception) {
                        crashlytics.recordException(e)
                    }
                    // Posted after the upload attempt, even when it failed, so observers always
                    // get the event, but only once the account update has been tried.
                    purchaseEvents.post(value)
                }
                // Returning here keeps the event from being posted a second time below.
                return
            }
        }
        // Otherwise just deliver the callback.
        purchaseEvents.post(value)
    }

    /**
     * Uploads a purchase to the user's account on the Mobile Api, then consumes it.
     * The same purchase is only uploaded once in a row.
     */
    private suspend fun uploadPurchase(purchase: ActiveSubscription) {
        // Set before the upload runs, so if the upload fails, the same purchase (compared with ==)
        // is not sent again until a different purchase arrives in between.
        if (currentPurchase == purchase) return
        currentPurchase = purchase
        val (userToken, profile) = userSessionManager.getValidToken()
        // The account id carried on the purchase wins. The profile's user id is used only when it
        // is null.
        val parentAccountId = purchase.obfuscatedAccountId ?: profile.profile.user.id
        val apiResult = mobileApiService.addGoogleSubscription(
            userToken,
            parentAccountId,
            Request.Body(
                Shared.Data(
                    AddGoogleSubscription.Request(
                        purchaseToken = purchase.purchaseToken,
                        variantId = purchase.sku
                    ),
                    "google-subscription-purchases",
                    purchase.orderId
                )
            )
        )
        Logger.warn("REMA-478: Finish uploading Purchases")

        // The purchase is consumed only after the Mobile Api accepts it. Otherwise the
        // HttpException reaches onChanged, which records it.
        if (apiResult.isSuccessful) billingManager.consumePurchase(purchase.purchaseToken)
        else throw HttpException(apiResult)
    }

    /**
     * Returns true only for a parent with at least one current purchase whose check the Mobile Api
     * accepted.
     */
    suspend fun checkCurrentSubscriptions(): Boolean {
        val currentSubscriptions = billingManager.getCurrentlyPurchasedSubscriptions()
        Logger.debug("Current Subscriptions Purchased: $currentSubscriptions")
        val cookieValue = CookieSubscriptionPurchaseBody(currentSubscriptions.map {
            CookieSubscriptionPurchase(
                id = it.sku,
                purchaseToken = it.purchaseToken,
                orderId = it.orderId
            )
        })
        // The cookie is written before the role and empty checks. Non-parents and users with no
        // purchases still get it, holding an empty list in the second case.
        appCookieManager.writeCookie(
            "google_play_store_purchases",
            appCookieManager.jsonSerializer.toJson(CookieSubscriptionPurchaseBody::class.java, cookieValue)
        )

        // Only DomainException is turned into false. HttpException from retrofit propagates to the
        // caller.
        try {
            // Assume that if we cannot check for the session token that we aren't a parent.
            val (userToken, profile) = userSessionManager.getValidToken()
            if ("parent" != profile.profile.user.role) {
                Logger.debug("checkCurrentSubscriptions - User is not parent, skipping subscription check.")
                return false
            }

            // No Need to call MA if we have no subs
            if (currentSubscriptions.isEmpty()) return false

            val apiResult = mobileApiService.googleSubscriptionCheck(
                userToken,
                profile.profile.user.id,
                Request.Body(
                    Shared.Data(
                        GoogleSubscriptionCheck.Request(
                            googleSubscriptionPurchases = currentSubscriptions.map {
                                GoogleSubscriptionCheck.Purchase(
                                    orderId = it.orderId,
                                    purchaseToken = it.purchaseToken,
                                    variantId = it.sku
                                )
                            }.toTypedArray()
                        ),
                        "google-subscription-checks"
                    )
                )
            )
            // 401 is checked before the generic failure so it surfaces as UnauthorizedException
            // rather than HttpException.
            if (apiResult.code() == 401) throw UnauthorizedException()
            else if (!apiResult.isSuccessful) throw HttpException(apiResult)
            return true
        } catch (e: DomainException) {
            // Ensure we still return false.
            return false
        }
    }

    suspend fun getManageSubscriptionScreen(): ManageSubscriptionScreenModel {
        val (userToken: String, _) = userSessionManager.getValidToken()
        val apiResult = mobileApiService.manageSubscriptionScreen(
            userToken = userToken
        )

        // Fetch the cohort and prepare the relevant prices.
        val data: ManageSubscriptionScreen.Response? = apiResult.body()
        val preferredOffer = firebaseRemoteConfig.findPreferredOffer(data?.subscriberCohort)
        val cohort = data?.subscriberCohort
        // Retrieve all available exclusive prices
        val storedProductPrices = loadProductPrices(cohort)

        // The body is read and prices are loaded before this check, so a failed response still
        // triggers a price load before throwing.
        if (!apiResult.isSuccessful || data == null) throw HttpException(apiResult)
        // Empty lists from the response become null in the model rather than empty lists.
        return ManageSubscriptionScreenModel(
            messageTitle = data.message?.title,
            messageText = data.message?.description,
            messageType = data.message?.type,
            allowPurchase = data.allowedPurchase,
            subscribedViaCurrentPlatform = data.subscribedViaCurrentPlatform,
            subscribedViaCurrentApp = data.subscribedViaCurrentApp,
            subscriptions = data.subscriptions.ifEmpty { null }?.map {
                val platform = it.platform
                val subscriptionProducts = it.products
                val products =
                    if (platform == "android" && !subscriptionProducts.isNullOrEmpty()) {
                        FirebaseAnalyticsProvider.buildProducts(
                            storedProductPrices,
                            subscriptionProducts,
                            preferredOffer
                        )
                    } else {
                        // Otherwise do not supply products.
                        emptyList()
                    }
                CurrentSubscription(
                    id = it.id,
                    name = it.name,
                    trialText = it.trialText,
                    crossGradeText = it.crossGrade ?: "",
                    descriptionTitle = it.descriptionTitle,
                    currentProduct = it.currentProduct,
                    currentInfo = it.info,
                    nextBillingDate = it.nextBillingDate ?: "",
                    expiryDate = it.expiryDate ?: "",
                    purchasedFrom = it.purchasedFrom,
                    platform = platform,
                    allowedPurchase = data.allowedPurchase,
                    platformColor = CameraPreconditions.platformColor(platform),
                    isTrial = it.isTrial,
                    allowRestoration = platform == "android",
                    cancelled = it.isCancelled,
                    items = it.items,
                    products = products,
                    scheduledProduct = it.scheduledProduct
                )
            },
            schoolSubscriptions = data.schoolSubscriptions.ifEmpty { null }?.map {
                SchoolSubscriptionData(
                    name = it.name,
                    nameLine2 = it.nameLine2 ?: "",
                    descriptionTitle = it.descriptionTitle,
                    isChild = it.child,
                    items = it.items,
                )
            },
            futureAccessSubscription = data.futureAccess.ifEmpty { null }?.map {
                FutureAccessSubscription(
                    name = it.name,
                    nameLine2 = it.nameLine2,
                    descriptionTitle = it.descriptionTitle,
                    future = it.info,
                    startDate = it.startDate,
                    nextBillingDate = it.nextBillingDate,
                    purchasedFrom = it.purchasedFrom,
                    platform = it.platform,
                    platformColor = CameraPreconditions.platformColor(it.platform),
                    items = it.items
                )
            },
            replacementModes = data.replacementModes
        )
    }

    suspend fun getPurchaseScreen(): PurchaseScreenModel {
        val (userToken: String, _) = userSessionManager.getValidToken()
        val apiResult = mobileApiService.purchaseScreen(
            userToken = userToken
        )
        val data: PurchaseScreen.Response? = apiResult.body()
        val preferredOffer = firebaseRemoteConfig.findPreferredOffer(data?.subscriberCohort)
        val cohort = data?.subscriberCohort
        // Retrieve all available exclusive prices
        val storedProductPrices = loadProductPrices(cohort)
        if (!apiResult.isSuccessful || data == null) throw HttpException(apiResult)
        return PurchaseScreenModel(
            messageTitle = data.message?.title,
            messageText = data.message?.description,
            messageType = data.message?.type,
            allowPurchase = data.allowedPurchase,
            cohort = data.subscriberCohort,
            subscriptions = data.subscriptionGroups.map {
                SubscriptionData(
                    id = it.id,
                    name = it.name,
                    allowedPurchases = data.allowedPurchase,
                    canStartTrial = it.canStartTrial,
                    crossGradeText = it.crossGradeText ?: "",
                    trialText = it.trialText,
                    descriptionTitle = it.descriptionTitle,
                    scheduledProduct = it.scheduledProduct,
                    subscribedProduct = it.subscribedProduct,
                    items = it.items,
                    products = FirebaseAnalyticsProvider.buildProducts(
                        storedProductPrices,
                        it.products,
                        preferredOffer
                    ),
                )
            },
            replacementModes = data.replacementModes
        )
    }

    suspend fun purchaseSubscription(
        activity: Activity,
        subscriptionId: String,
        subscriptionName: String,
        activeSubscription: ActiveSubscription?,
        isUpgrade: Boolean
    ) {
        val (_, profile) = userSessionManager.getValidToken()
        Logger.debug("purchaseSubscription - Call billingManager.purchaseSubscription for $subscriptionId with account ID ${profile.profile.user.id}")
        // Without a configured mode, re-purchasing the active product uses mode 3, anything else -1.
        val subscriptionReplacementMode = replacementModes.firstOrNull {
            // A configured mode applies only when both ids match. With no active subscription,
            // only an entry whose currentId is null can match.
            it.currentId == activeSubscription?.sku && it.newId == subscriptionId
        }?.replacementMode ?: when {
            subscriptionId == activeSubscription?.sku -> 3
            else -> -1
        }

        billingManager.launchSubscriptionPurchase(
            activity = activity,
            accountId = profile.profile.user.id,
            subscriptionId = subscriptionId,
            subscriptionName = subscriptionName,
            isUpgrade = isUpgrade,
            currentToken = activeSubscription?.purchaseToken,
            replacementMode = subscriptionReplacementMode
        )
    }

    /**
     * Undoes the registration made in init, so billing events stop reaching this repository.
     */
    fun finalize() {
        billingManager.purchaseEvents.unregister(this)
    }

    /**
     * Loads the product details available for the given cohort.
     *
     * @param cohort cohort name
     * @return the product details received for the cohort
     */
    private suspend fun loadProductPrices(cohort: String?): List<ProductDetails> = coroutineScope {
        // A null cohort is passed on as an empty string.
        async { billingManager.getAllProductPrices(cohort ?: "") }.await()
    }

    /**
     * Stores the current product prices in the pricing cookie and starts a billing sync.
     */
    @OptIn(DelicateCoroutinesApi::class)
    @Throws(Exception::class)
    suspend fun syncSubscriptionPrices() {
        val storedProductPrices = loadProductPrices("")
        // No product details at all is treated as an error, so no pricing cookie is written and no
        // sync starts.
        if (storedProductPrices.isEmpty()) throw Exception("Error, no subscription details received from Mobile Api")
        // Map each productId.basePlanId to its first non-free price.
        val mappedPriceValues = storedProductPrices.associate { productDetails ->
            val pricingPhase = productDetails.pricingPhases.firstOrNull { it.price != "free" }
            "${productDetails.productId}.${productDetails.basePlanId}" to
                if (pricingPhase == null) CookieSubscriptionPrice("error", "AUD")
                else CookieSubscriptionPrice(pricingPhase.price, pricingPhase.currencyCode)
        }

        val cookieValue = CookieSubscriptionPrices(
            // Gets the current locale
            countryCode = Locale.getDefault().toLanguageTag(), cohort = mappedPriceValues
        )
        appCookieManager.writeCookie(
            "google_play_store_pricing",
            appCookieManager.jsonSerializer.toJson(CookieSubscriptionPrices::class.java, cookieValue)
        )

        // Not awaited. The function returns before the sync finishes, and sync failures never
        // reach the caller.
        GlobalScope.launch { billingManager.syncBillingRecords() }
    }

    fun setReplacementModes(replacementModeList: List<ReplacementMode>) {
        // An empty list throws and leaves the existing modes unchanged. Any other list replaces
        // them entirely.
        if (replacementModeList.isEmpty())
            throw DomainException(null)
        if (replacementModes.isNotEmpty())
            replacementModes.clear()
        replacementModes.addAll(replacementModeList)
    }

}
