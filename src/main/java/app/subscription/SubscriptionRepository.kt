/*
 * Links the billing library with the Mobile Api for subscriptions. Purchase events from
 * BillingRepository arrive in onChanged; successful ones are uploaded to the user's account and
 * consumed before being re-sent on purchaseEvents, and all other events are re-sent at once. The
 * two screen loaders fetch a screen response, load product prices for its subscriber cohort and
 * merge both into UI models through ProductDataBuilder. Replacement modes stored by
 * setReplacementModes are read later by purchaseSubscription. The constructor registers the
 * observer and finalize removes it, so finalize must be called once the instance is no longer
 * used.
 */
package app.subscription

import android.app.Activity
import androidx.lifecycle.Observer
import app.billing2.BillingRepository
import app.billing2.PurchaseEventData
import app.billing2.purchaseUpdateBlock
import app.errors.UnauthorizedException
import app.events.EventLiveData
import timber.log.Timber
import app.api.MobileApiService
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

class SubscriptionRepository(
    private val userSessionManager: SessionJobBuilder,
    val mobileApiService: MobileApiService,
    val billingManager: BillingRepository,
    private val appCookieManager: SessionCookieManager,
    private val crashlytics: FirebaseCrashlytics,
    userRepository: UserRepository,
    val firebaseRemoteConfig: RemoteConfigRepository,
) : Observer<PurchaseEventData> {

    /**
     * Events re-sent to this repository's own observers. For successful purchases they are sent
     * only after the upload attempt has finished.
     */
    val purchaseEvents = EventLiveData<PurchaseEventData>()
    /**
     * The last purchase passed to uploadPurchase, used to skip uploading the same purchase twice
     * in a row.
     */
    private var currentPurchase: ActiveSubscription? = null
    /**
     * Filled only by setReplacementModes and read by purchaseSubscription; it stays empty until
     * the first call, and then every purchase falls back to the default modes.
     */
    private val replacementModes = mutableListOf<ReplacementMode>()


    init {
        // Registered under the class name so that finalize can remove the same entry by name.
        billingManager.purchaseEvents.observeNamed(javaClass.name, this)
    }

    override fun onChanged(value: PurchaseEventData) {
        // If the purchase is successful, then attempt to note in the users profile.
        if (value.success) {
            // A successful event with no purchase data falls through and is delivered without any
            // upload.
            val purchase = value.data
            if (purchase != null) {
                Timber.i("Purchase successful: $purchase")
                // The upload suspends on network calls, so it runs in a new coroutine on the main
                // dispatcher and the observer callback returns straight away.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        uploadPurchase(purchase)
                    } catch (e: Exception) {
                        // Any failure, including the HttpException from a rejected upload, is
                        // recorded rather than rethrown, so the event below is still delivered.
                        crashlytics.recordException(e)
                    }
                    // Sent after the try block, so observers hear of the purchase only once the
                    // upload has succeeded or failed.
                    purchaseEvents.setValue(value)
                }
                return
            }
        }
        // Otherwise just deliver the callback.
        purchaseEvents.setValue(value)
    }

    /**
     * Uploads a purchase to the user's account on the Mobile Api, then consumes it.
     * The same purchase is only uploaded once in a row.
     */
    private suspend fun uploadPurchase(purchase: ActiveSubscription) {
        // The marker is set before the network call, so a second event for an equal purchase that
        // arrives while the first upload is suspended returns here.
        if (currentPurchase == purchase) return
        currentPurchase = purchase
        val (userToken, profile) = userSessionManager.getValidToken()
        // The account id carried on the purchase takes priority; the session profile id is used
        // only when it is null.
        val parentAccountId = purchase.obfuscatedAccountId ?: profile.body.data.id
        val apiResult = mobileApiService.addGoogleSubscription(
            userToken,
            parentAccountId,
            Request.Body(
                Shared.Data(
                    AddGoogleSubscription.Request(
                        purchaseToken = purchase.purchaseToken,
                        subscriptionId = purchase.sku
                    ),
                    "google-subscription-purchases",
                    purchase.orderId
                )
            )
        )
        Timber.w("REMA-478: Finish uploading Purchases")

        // The purchase is consumed only once the server has accepted it; a rejected response
        // becomes an HttpException for the caller to handle.
        if (apiResult.isSuccessful) billingManager.consumePurchase(purchase.purchaseToken)
        else throw HttpException(apiResult)
    }

    /**
     * Returns true only if the user is a parent, at least one purchase exists and the server check
     * succeeds; in every other handled case it returns false.
     */
    suspend fun checkCurrentSubscriptions(): Boolean {
        val currentSubscriptions = billingManager.getCurrentlyPurchasedSubscriptions()
        Timber.d("Current Subscriptions Purchased: $currentSubscriptions")
        // Each purchase is reduced to its sku, token and order id for the cookie; with no
        // purchases the cookie holds an empty list.
        val cookieValue = CookieSubscriptionPurchaseBody(currentSubscriptions.map {
            CookieSubscriptionPurchase(
                sku = it.sku,
                purchaseToken = it.purchaseToken,
                orderId = it.orderId
            )
        })
        // Written before the session and parent checks, so the cookie reflects the device's
        // purchases even when the method returns false.
        appCookieManager.writeCookie(
            "google_play_store_purchases",
            appCookieManager.jsonParser.toJson(CookieSubscriptionPurchaseBody::class.java, cookieValue)
        )

        try {
            // Assume that if we cannot check for the session token that we aren't a parent.
            val (userToken, profile) = userSessionManager.getValidToken()
            // Only a profile whose type is exactly "parent" goes on to the server check.
            if ("parent" != profile.body.data.type) {
                Timber.d("checkCurrentSubscriptions - User is not parent, skipping subscription check.")
                return false
            }

            // No Need to call MA if we have no subs
            if (currentSubscriptions.isEmpty()) return false

            // All current purchases are sent in one request, each keyed by its order id.
            val apiResult = mobileApiService.googleSubscriptionCheck(
                userToken,
                profile.body.data.id,
                Request.Body(
                    Shared.Data(
                        GoogleSubscriptionCheck.Request(
                            purchases = currentSubscriptions.map {
                                GoogleSubscriptionCheck.Purchase(
                                    id = it.orderId,
                                    purchaseToken = it.purchaseToken,
                                    subscriptionId = it.sku
                                )
                            }.toTypedArray()
                        ),
                        "google-subscription-checks"
                    )
                )
            )
            // A 401 response is turned into UnauthorizedException and other failures into
            // HttpException; only a DomainException is turned into false by the catch, and
            // anything else reaches the caller.
            if (apiResult.code() == 401) throw UnauthorizedException()
            else if (!apiResult.isSuccessful) throw HttpException(apiResult)
            return true
        } catch (e: DomainException) {
            // Ensure we still return false.
            return false
        }
    }

    /**
     * Builds the manage-subscription model; a failed response or missing body ends in an
     * HttpException.
     */
    suspend fun getManageSubscriptionScreen(): ManageSubscriptionScreenModel {
        val (userToken: String, _) = userSessionManager.getValidToken()
        val apiResult = mobileApiService.manageSubscriptionScreen(
            userToken = userToken
        )

        // Fetch the cohort and prepare the relevant prices.
        val data: ManageSubscriptionScreen.Response? = apiResult.body()
        // The body is read before the success check, so a null body gives a null cohort both here
        // and in the price load below.
        val preferredOffer = firebaseRemoteConfig.findPreferredOffer(data?.subscriberCohort)
        val cohort = data?.subscriberCohort
        // Retrieve all available exclusive prices
        val storedProductPrices = loadProductPrices(cohort)

        // The price load has already run by this point, even when the response is then rejected
        // here.
        if (!apiResult.isSuccessful || data == null) throw HttpException(apiResult)
        return ManageSubscriptionScreenModel(
            messageTitle = data.message?.title,
            messageDescription = data.message?.description,
            messageType = data.message?.type,
            allowedPurchase = data.allowedPurchase,
            subscribedViaCurrentPlatform = data.subscribedViaCurrentPlatform,
            subscribedViaCurrentApp = data.subscribedViaCurrentApp,
            currentSubscription = data.subscriptions.ifEmpty { null }?.mapTo(ArrayList()) {
                // Products are built only for android subscriptions with a non-empty product list;
                // for example an ios entry, or an android entry with null products, gets an empty
                // list.
                val platform = it.platform
                val subscriptionProducts = it.products
                val products =
                    if (platform == "android" && !subscriptionProducts.isNullOrEmpty()) {
                        ProductDataBuilder.buildProducts(
                            storedProductPrices,
                            subscriptionProducts,
                            preferredOffer
                        )
                    } else {
                        // Otherwise do not supply products.
                        arrayListOf()
                    }
                // Missing cross-grade, next billing and expiry values become empty strings, so
                // those fields are never null.
                CurrentSubscription(
                    currentSubscriptionId = it.id,
                    currentSubscriptionName = it.name,
                    currentSubscriptionTrialText = it.trialText,
                    currentSubscriptionCrossgradeDetails = it.crossGrade ?: "",
                    currentSubscriptionDescriptionTitle = it.descriptionTitle,
                    currentSubscriptionProduct = it.currentProduct,
                    currentSubscriptionInfo = it.info,
                    currentSubscriptionNextBillingDate = it.nextBillingDate ?: "",
                    currentSubscriptionExpiryDate = it.expiryDate ?: "",
                    currentSubscriptionPurchasedFrom = it.purchasedFrom,
                    currentSubscriptionPlatform = platform,
                    isAllowedPurchaseOfCurrentSub = data.allowedPurchase,
                    currentSubscriptionPlatformColor = CameraPreconditions.platformColor(platform),
                    currentSubscriptionIsTrial = it.isTrial,
                    currentSubscriptionIsGoogle = platform == "android",
                    currentSubscriptionIsCancelled = it.isCancelled,
                    currentSubscriptionItems = it.items.toMutableList(),
                    currentSubscriptionProducts = products,
                    currentSubscriptionScheduledProduct = it.scheduledProduct
                )
            },
            schoolSubscription = data.schoolSubscriptions.ifEmpty { null }?.mapTo(ArrayList()) {
                // A missing second name line becomes an empty string; the other fields are copied
                // unchanged.
                SchoolSubscriptionData(
                    schoolSubscriptionName = it.name,
                    schoolSubscriptionNameLine2 = it.nameLine2 ?: "",
                    schoolSubscriptionDescriptionTitle = it.descriptionTitle,
                    schoolSubscriptionChild = it.child,
                    schoolSubscriptionItems = it.items,
                )
            },
            futureAccess = data.futureAccess.ifEmpty { null }?.mapTo(ArrayList()) {
                // Unlike the school entries, the second name line is passed through unchanged,
                // including null.
                FutureAccessSubscription(
                    futureAccessName = it.name,
                    futureAccessNameLine2 = it.nameLine2,
                    futureAccessDescriptionTitle = it.descriptionTitle,
                    futureAccessInfo = it.info,
                    futureAccessStartDate = it.startDate,
                    futureAccessNextBillingDate = it.nextBillingDate,
                    futureAccessPurchasedFrom = it.purchasedFrom,
                    futureAccessPlatform = it.platform,
                    futureSubscriptionPlatformColor = CameraPreconditions.platformColor(it.platform),
                    futureAccessItems = it.items.toMutableList()
                )
            },
            replacementModes = data.replacementModes.toMutableList()
        )
    }

    /**
     * Builds the purchase-screen model and follows the same fetch, cohort lookup, price load and
     * success check order as getManageSubscriptionScreen.
     */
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
            messageDescription = data.message?.description,
            messageType = data.message?.type,
            allowedPurchase = data.allowedPurchase,
            subscriberCohort = data.subscriberCohort,
            subscription = data.subscriptionGroups.mapTo(ArrayList()) {
                SubscriptionData(
                    subscriptionId = it.id,
                    subscriptionName = it.name,
                    isSubscriptionAllowed = data.allowedPurchase,
                    canStartTrial = it.canStartTrial,
                    crossGradeText = it.crossGradeText ?: "",
                    subscriptionTrialText = it.trialText,
                    subscriptionDescriptionTitle = it.descriptionTitle,
                    scheduledProduct = it.scheduledProduct,
                    subscribedProduct = it.subscribedProduct,
                    subscriptionItems = it.items,
                    subscriptionProducts = ProductDataBuilder.buildProducts(
                        storedProductPrices,
                        it.products,
                        preferredOffer
                    ),
                )
            },
            listReplacementModes = data.replacementModes
        )
    }

    /**
     * Starts the billing purchase flow for subscriptionId, replacing activeSubscription's purchase
     * when isUpgrade is true.
     */
    suspend fun purchaseSubscription(
        activity: Activity,
        subscriptionId: String,
        subscriptionName: String,
        activeSubscription: ActiveSubscription?,
        isUpgrade: Boolean
    ) {
        // Only the profile is used here; its id is passed to the billing flow as the member id.
        val (_, profile) = userSessionManager.getValidToken()
        Timber.d("purchaseSubscription - Call billingManager.purchaseSubscription for $subscriptionId with account ID ${profile.body.data.id}")
        // Without a configured mode, re-purchasing the active product uses mode 3, anything else -1.
        val subscriptionReplacementMode = replacementModes.firstOrNull {
            it.currentProductId == activeSubscription?.sku && it.newProductId == subscriptionId
        }?.replacementMode ?: when {
            subscriptionId == activeSubscription?.sku -> 3
            else -> -1
        }

        // The subscriptionName argument is what is passed as the offer token.
        billingManager.launchSubscriptionPurchase(
            activity = activity,
            memberId = profile.body.data.id,
            productId = subscriptionId,
            offerToken = subscriptionName,
            shouldReplace = isUpgrade,
            oldPurchaseToken = activeSubscription?.purchaseToken,
            replacementMode = subscriptionReplacementMode
        )
    }

    /**
     * Removes the observer registered in init; without this call the billing repository keeps a
     * reference to this instance.
     */
    fun finalize() {
        billingManager.purchaseEvents.removeNamed(javaClass.name)
    }

    /**
     * Loads the product details available for the given cohort.
     *
     * @param cohort cohort name
     * @return the product details received for the cohort
     */
    private suspend fun loadProductPrices(cohort: String?): List<ProductDetails> = coroutineScope {
        // A null cohort is passed as "", the same argument syncSubscriptionPrices uses.
        async { SubscriptionProductLoader(this@SubscriptionRepository, cohort ?: "") }.await()
    }

    /**
     * Stores the current product prices in the pricing cookie and starts a billing sync.
     */
    @OptIn(DelicateCoroutinesApi::class)
    @Throws(Exception::class)
    suspend fun syncSubscriptionPrices() {
        // The price list is loaded without a cohort, and an empty result throws instead of writing
        // an empty cookie.
        val storedProductPrices = loadProductPrices("")
        if (storedProductPrices.isEmpty()) throw Exception("Error, no subscription details received from Mobile Api")
        // Map each productId.basePlanId to its first non-free price.
        val mappedPriceValues = storedProductPrices.associate { productDetails ->
            val pricingPhase = productDetails.pricingPhases.firstOrNull { it.formattedPrice != "free" }
            "${productDetails.productId}.${productDetails.basePlanId}" to
                if (pricingPhase == null) CookieSubscriptionPrice("error", "AUD")
                else CookieSubscriptionPrice(pricingPhase.formattedPrice, pricingPhase.priceCurrencyCode)
        }

        // The locale is stored as a language tag such as "en-AU", beside the price map.
        val cookieValue = CookieSubscriptionPrices(
            // Gets the current locale
            locale = Locale.getDefault().toLanguageTag(), prices = mappedPriceValues
        )
        appCookieManager.writeCookie(
            "google_play_store_pricing",
            appCookieManager.jsonParser.toJson(CookieSubscriptionPrices::class.java, cookieValue)
        )

        // Launched without being awaited, so this function returns as soon as the pricing cookie
        // has been written.
        GlobalScope.launch(Dispatchers.Main, block = purchaseUpdateBlock(billingManager, null))
    }

    /**
     * Replaces the stored modes with the given list; an empty list throws DomainException and
     * leaves the stored modes unchanged.
     */
    fun setReplacementModes(replacementModeList: List<ReplacementMode>) {
        if (replacementModeList.isEmpty())
            throw DomainException(null)
        if (replacementModes.isNotEmpty())
            replacementModes.clear()
        replacementModes.addAll(replacementModeList)
    }

}
