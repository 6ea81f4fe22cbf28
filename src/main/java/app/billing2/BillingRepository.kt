/*
 * Wraps the Google Play Billing client for subscription products: it connects on demand, queries
 * product details and owned subscription purchases, turns a chosen base plan or offer into a
 * ProductDetails pricing summary, and starts the purchase flow. Each query method first calls
 * ensureConnected and treats any code other than 0 as a connection failure, though they differ on
 * whether that failure throws, returns an empty list, or posts an event. Purchase results from the
 * store arrive asynchronously in onPurchasesUpdated, which reports failures through purchaseEvents
 * and hands successes to a coroutine. The companion's toPurchaseRecords converts store purchases
 * into ActiveSubscription records for both the query path and the already-purchased check.
 */
package app.billing2

import android.app.Activity
import android.text.TextUtils
import app.billing.ContinuationCallback
import app.events.EventLiveData
import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.velnevo.readingeggs.android.domain.billing.BillingException
import com.velnevo.readingeggs.android.domain.billing.MissingCachedProductDetails
import com.velnevo.readingeggs.android.domain.model.purchases.OfferDetails
import com.velnevo.readingeggs.android.domain.model.purchases.PaymentTerms
import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale
import com.google.firebase.crashlytics.FirebaseCrashlytics
import talvonex.ActiveSubscription
import talvonex.BillingPeriod
import talvonex.SubscriptionPeriod
import talvonex.PricingPhaseRecord
import talvonex.ProductDetails
import java.time.Period
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import timber.log.Timber
import com.android.billingclient.api.ProductDetails as ProductDetailsInfo

/**
 * Repository module for handling Google Play Billing operations.
 */
class BillingRepository(
    billingClientBuilder : BillingClient.Builder,
    private val crashlytics: FirebaseCrashlytics,
) : PurchasesUpdatedListener {

    /**
     * Built once in init with this repository as its listener, so every purchase update from this
     * client is delivered to onPurchasesUpdated.
     */
    val billingClient: BillingClient

    // Observe this event to get updates on a new purchase state.
    val purchaseEvents = EventLiveData<PurchaseEventData>()

    /**
     * Pending purchases are enabled for one-time products when the client is built.
     */
    init {
        billingClient = billingClientBuilder.setListener(this)  //PurchasesUpdatedListener
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    /**
     * Consumes a purchase in Google Play Billing.
     *
     * @param purchaseToken token of the purchase to consume.
     */
    fun consumePurchase(purchaseToken: String) {
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        // The consume result goes to onConsumeResult; the purchase token is not passed on to that
        // callback.
        val consumeParams = ConsumeParams.newBuilder()
        consumeParams.setPurchaseToken(purchaseToken)
        billingClient.consumeAsync(consumeParams.build()) { result, _ -> onConsumeResult(result) }
    }

    /**
     * Make sure the connection is set up before executing any requests.
     *
     * This can be used to attempt to reconnect if a connection is lost.
     */
    suspend fun ensureConnected(): Int {
        // A ready client skips the connection handshake, and 0 is returned as the success code
        // that all callers test against.
        if (billingClient.isReady)
            return 0  //OK
        // Suspends until the ContinuationCallback resumes with the connection result code; that
        // code is returned unchanged, so callers see the store's response code on failure.
        val result = suspendCancellableCoroutine<Int> { continuation ->
            val cb = ContinuationCallback<Any?>(continuation as CancellableContinuation<Any?>, 1)
            billingClient.startConnection(cb)
        }
        return result
    }

    /**
     * Get Product Details For productId
     */
    suspend fun getProductDetails(
        productId: String,
    ): ProductDetailsInfo {
        // Builds a one-item subscription query, so the returned details always describe a SUBS
        // product.
        val productList: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
        val productDetailsParamsBuilder = QueryProductDetailsParams.Product.newBuilder()
        productId?.let { id ->
            productDetailsParamsBuilder.setProductId(id)
        } ?: throw IllegalArgumentException(
                "Product id must be provided."
        )
        val productDetailsParams = productDetailsParamsBuilder.setProductType(BillingClient.ProductType.SUBS).build()
        productList.add(productDetailsParams)
        val productDetailsList = fetchProductDetails(productList)
        // The product id is matched again because the result list is not guaranteed to contain the
        // requested product; no match throws MissingCachedProductDetails.
        return productDetailsList.firstOrNull { it.productId == productId } ?: throw MissingCachedProductDetails()
    }

    /**
     * Fetch Product Details for all productIds
     */
    suspend fun fetchProductDetails(
        productList: MutableList<QueryProductDetailsParams.Product>
    ): MutableList<ProductDetailsInfo> {
        // A failed connection throws BillingException with its third argument false;
        // getAllCurrentPurchases handles the same failure by logging it and returning an empty
        // list instead.
        val connectResult = this.ensureConnected()
        if (connectResult != 0) {
            throw BillingException(
                connectResult,
                "fetchProductDetails: Connect Failed",
                false
            )
        } else {
            val queryParams = QueryProductDetailsParams.newBuilder()
            // An empty request list is rejected before any query is sent.
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            } else {
                // Every product adds the same "subs" entry to the set, so the set ends up holding
                // that one entry.
                val set: HashSet<String> = HashSet<String>()
                val iterator: Iterator<QueryProductDetailsParams.Product> = productList.iterator()
                while (iterator.hasNext()) {
                    iterator.next()
                    // Every requested product is a subscription
                    set.add("subs")
                }
                if (set.size > 1) {
                    throw IllegalArgumentException("All products should be of the same product type.")
                } else {
                    queryParams.setProductList(productList)
                }
            }
            val builtParams = queryParams.build()
            // Suspends until the ContinuationCallback resumes with the product details list from
            // queryProductDetailsAsync.
            val productDetailsResult = suspendCancellableCoroutine<MutableList<ProductDetailsInfo>> { continuation ->
                val cb = ContinuationCallback<Any?>(continuation as CancellableContinuation<Any?>, 2)
                billingClient.queryProductDetailsAsync(builtParams, cb)
            }
            return productDetailsResult
        }
    }

    /**
     * This will query all owned items from the API.
     */
    suspend fun getAllCurrentPurchases(): List<Purchase> {
        // Unlike the other query methods, a connection failure here does not throw; it is recorded
        // in Crashlytics, logged, and an empty list is returned, so callers cannot tell a failed
        // connection from owning nothing.
        val connectResult = this.ensureConnected()
        if (connectResult != 0) {
            val bException = BillingException(
                connectResult,
                "getAllCurrentPurchase: Connect Failed",
                false
            )
            crashlytics.recordException(bException)
            Timber.e("getAllCurrentPurchase: Connect Failed with result: $connectResult")
            return emptyList()
        }
        // Only subscription purchases are queried; the BillingResult of the query is ignored and
        // the purchase list is resumed as is.
        val result = suspendCancellableCoroutine<List<Purchase>> { continuation ->
            val client : BillingClient = billingClient
            val queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            client.queryPurchasesAsync(queryParams) { _, purchases -> continuation.resume(purchases) }
        }
        return result
    }

    /**
     * This will query all purchased subscriptions
     *
     */
    suspend fun getCurrentlyPurchasedSubscriptions(): ArrayList<ActiveSubscription> {
        Timber.i("getCurrentlyPurchasedSubscriptions")
        val purchaseRecords : ArrayList<ActiveSubscription> = ArrayList()
        // Inherits the empty-list-on-connection-failure behaviour of getAllCurrentPurchases.
        val allPurchasesList: List<Purchase> = getAllCurrentPurchases()
        allPurchasesList.let { list : List<Purchase> ->
            for (purchase in list) {
                // A purchase that covers several products yields one record per product.
                val records = toPurchaseRecords(purchase)
                purchaseRecords.addAll(records)
            }
        }
        return purchaseRecords
    }

    /**
     * Get the subscription details for a base plan and offer of a product.
     *
     * Throws if the product has no subscription offers or no matching offer was found.
     *
     * @param productId product to look up
     * @param basePlanId base plan of the product
     * @param offerId offer of the base plan, or null for the base plan itself
     */
    suspend fun getSubscriptionDetails(productId : String, basePlanId : String, offerId : String?
    ): ProductDetails {
        //Get Play Store Product Details
        val productDetails = getProductDetails(productId)
        //Pick the offer:
        //1. matching offerId
        //2. the offer tagged "default"
        //3. the base plan without an offerId
        val offerDetails = productDetails.subscriptionOfferDetails ?: throw Exception("Subscription Details failed to retrieve")
        // Only offers under the requested base plan are considered, so an offer id from another
        // base plan never matches.
        val basePlanOffers = offerDetails.filter { it.basePlanId == basePlanId }
        // Offer selection runs in order: exact offerId match first, then an offer tagged
        // "default", then the base plan entry with no offerId; if all three fail the method
        // throws.
        val offer = basePlanOffers.firstOrNull {
            it.offerId == (offerId ?: "")
        } ?: let {
            basePlanOffers.firstOrNull {
                "default" in it.offerTags
        }} ?: let {
            basePlanOffers.firstOrNull {
                it.offerId == null
        }} ?: throw Exception("Subscription Details failed to retrieve")
        //Get Pricing Phases
        val pricingPhases = offer.pricingPhases.pricingPhaseList
        // Each pricing phase's ISO-8601 period is reduced to its largest non-zero unit; for
        // example "P1Y" gives (1, YEAR), "P3M" gives (3, MONTH), and "P1W" parses to 7 days and
        // gives (7, DAY).
        val phases = pricingPhases.map { phase ->
            val period = Period.parse(phase.billingPeriod)
            // A mixed period such as "P1Y6M" keeps only the years, giving (1, YEAR).
            val phasePeriod = if (period.years > 0) {
                BillingPeriod(period.years, TimeScale.YEAR)
            } else if (period.months > 0) {
                BillingPeriod(period.months, TimeScale.MONTH)
            } else if (period.days > 0) {
                BillingPeriod(period.days, TimeScale.DAY)
            } else {
                // A period with no non-zero unit falls back to (0, DAY).
                BillingPeriod(0, TimeScale.DAY)
            }
            // Length of the phase over all of its billing cycles
            val totalPeriod = BillingPeriod(phasePeriod.count * phase.billingCycleCount, phasePeriod.timeScale)
            // With a monthly phase over 3 cycles, phasePeriod is (1, MONTH) and totalPeriod is (3,
            // MONTH); a phase with a billingCycleCount of 0 gets a totalPeriod count of 0.
            PricingPhaseRecord(phase.formattedPrice, phase.priceAmountMicros, phase.priceCurrencyCode, phase.billingCycleCount, phasePeriod, totalPeriod)
        }
        // Only the first phase decides the subscription period, so a plan that opens with a trial
        // phase is classified by the trial's period.
        val firstBillingPeriod = pricingPhases.first()?.billingPeriod
        // Only "P1M" and "P4W" count as monthly; any other first period, such as "P1W" or "P3M",
        // is treated as YEARLY.
        val billingPeriod = if (firstBillingPeriod != "P1M" && firstBillingPeriod != "P4W") {
            SubscriptionPeriod.YEARLY
        } else {
            SubscriptionPeriod.MONTHLY
        }
        // The last phase is taken as the recurring price that the timeScale and timeCount below
        // describe.
        val lastIndex = pricingPhases.count() - 1
        val lastPhase = pricingPhases[lastIndex]
        var pricingType : PaymentTerms
        // Payment terms are checked in priority order: a phase with recurrence mode 2
        // (FINITE_RECURRING in the billing library) makes the plan PAY_AS_YOU_GO even if it also
        // has a free phase; otherwise any phase priced "free", ignoring case, makes it FREE_TRIAL;
        // otherwise PAID_UPFRONT.
        if (pricingPhases.any { it.recurrenceMode == 2 } ) {
            pricingType = PaymentTerms.PAY_AS_YOU_GO
        } else if ( pricingPhases.any { it.formattedPrice.equals("free", ignoreCase = true) } ) {
            pricingType = PaymentTerms.FREE_TRIAL
        } else {
            pricingType = PaymentTerms.PAID_UPFRONT
        }
        // The unit is read from the last character of the raw period string, so "P4W" maps to WEEK
        // here, whereas the phase parsing above turns it into days; unknown letters fall back to
        // DAY.
        val timeScale = lastPhase.billingPeriod.takeLast(1).let { period ->
            when (period) {
                "Y", "y" -> TimeScale.YEAR
                "M", "m" -> TimeScale.MONTH
                "W", "w" -> TimeScale.WEEK
                "D", "d" -> TimeScale.DAY
                else -> TimeScale.DAY
            } }
        // A billingCycleCount below 1, as with a phase that recurs without end, is raised to 1, so
        // timeCount is always at least 1.
        val timeCount = lastPhase.billingCycleCount.let {
            if (it >= 1) it else 1 }
        val offerDetails2 = OfferDetails(pricingType, timeScale, timeCount)
        // The store's offer token is carried through so that a later launchSubscriptionPurchase
        // call can pass it to the billing flow.
        val subscriptionDetails = ProductDetails(
            productDetails.productId,
            offer.basePlanId,
            offer.offerToken,
            offer.offerId,
            phases,
            billingPeriod,
            offerDetails2)
        return subscriptionDetails
    }

    /**
     * Returns true if the device supports in-app subscriptions.
     */
    suspend fun isSubscriptionPurchaseSupported(): Boolean {
        //Connect First
        val connectResult = this.ensureConnected()
        // A connection failure throws here with the third BillingException argument true, and this
        // exception propagates out of launchSubscriptionPurchase.
        if (connectResult != 0) {
            throw BillingException(
                connectResult,
                "isSubscriptionPurchaseSupported: Connect Failed",
                true
            )
        }
        val client = billingClient
        // Any response code other than 0 is logged with the store's debug message and reported as
        // unsupported.
        val featureResult: BillingResult = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        featureResult.let { result ->
            if (result.responseCode != 0) {
                Timber.w("SubscriptionPurchaseSupported ... message = ${result.debugMessage}, responseCode =${result.responseCode}")
            }
            return result.responseCode == 0
        }
    }

    fun onConsumeResult(result: BillingResult) {

    }

    /**
     * When the Google Play Billing Library has a purchase update, it will use
     * this method to share the event.
     *
     * On failure this method will post an event through [purchaseEvents] to notify
     * the observers (UI) about this result.
     */
    override fun onPurchasesUpdated(response: BillingResult, list: MutableList<Purchase>?) {
        // Purchase results from launchBillingFlow arrive here rather than from that call, so this
        // is where purchase events start.
        val responseCode = response.responseCode
        Timber.d("Received purchase with response code: $responseCode and purchase list: $list")
        if ( responseCode ==  0 ) {
            // On success the purchase work runs in a GlobalScope coroutine built by
            // purchaseUpdateBlock with this repository and null; the received purchase list is
            // only logged here and is not passed to that block.
            GlobalScope.launch(block = purchaseUpdateBlock(this, null))
        } else {
            // Any non-zero code, including a user cancellation, becomes a failure event carrying
            // the store's response code and debug message.
            val bException = BillingException(
                responseCode,
                response.debugMessage,
                true
            )
            val purchaseEvent = PurchaseEventData(false, null, bException)
            purchaseEvents.setValue(purchaseEvent)
        }
    }

    /**
     * Launch subscription purchase
     */
    suspend fun launchSubscriptionPurchase(
        activity : Activity,
        productId : String,
        offerToken : String,
        memberId : String,
        shouldReplace : Boolean,
        oldPurchaseToken : String?,
        replacementMode : Int
    ) {
        //1. ensure subscriptions are supported
        val isSupported = isSubscriptionPurchaseSupported()
        // An unsupported device posts a failure event with code -2 through purchaseEvents.
        if (!isSupported) {
            Timber.e("Subscription is not supported: $productId")
            val isSupportedException = BillingException(-2,"Subscription is not supported", false)
            purchaseEvents.setValue(PurchaseEventData(false, null, isSupportedException))
        }
        //2. check whether the product has already been purchased
        if (shouldReplace) {
            // The already-purchased check only runs when shouldReplace is set, and it relies on
            // getAllCurrentPurchases, which returns an empty list when the connection fails.
            val purchase = findPurchaseForProduct(productId)
            if (purchase != null) {
                //Already Purchased - Log and post event
                Timber.i("Already Purchased Subscription: $productId")
                // One success event is posted per product covered by the existing purchase.
                for (activeSubscription in toPurchaseRecords(purchase)) {
                    val purchaseEvent = PurchaseEventData(true, activeSubscription, null)
                    purchaseEvents.setValue(purchaseEvent)
                }
            }
        }
        //3. Get Product Details
        val productDetails : ProductDetailsInfo = getProductDetails(productId)
        //4. Connect First
        val connectResult = this.ensureConnected()
        if (connectResult != 0) {
            val bException = BillingException(
                connectResult,
                "purchaseSubscription: Connect Failed",
                false
            )
            // A connection failure here is reported as an event instead of an exception, unlike
            // the failure in isSubscriptionPurchaseSupported.
            purchaseEvents.setValue(PurchaseEventData(false, null, bException))
        } else {
            //Launch Billing Flow
            //Builder
            val billingFlowBuilder = BillingFlowParams.newBuilder()
            //ProductDetailsParamsBuilder
            val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            paramsBuilder.setProductDetails(productDetails)
            //Offer Token
            if (TextUtils.isEmpty( offerToken )) {
                // The offer token usually comes from the ProductDetails built by
                // getSubscriptionDetails; an empty one is rejected before the flow is launched.
                throw IllegalArgumentException("offerToken can not be empty")
            } else {
                paramsBuilder.setOfferToken(offerToken)
            }
            //ProductDetailsParams
            val productDetailsParams: BillingFlowParams.ProductDetailsParams = paramsBuilder.build()
            val productDetailsParamsItemList: MutableList<BillingFlowParams.ProductDetailsParams> = listOf(productDetailsParams).toMutableList()
            //BillingFlowParams.ProductDetailsParams
            billingFlowBuilder.setProductDetailsParamsList(productDetailsParamsItemList)
            //MemberId
            billingFlowBuilder.setObfuscatedAccountId(memberId)
            //Update Params
            oldPurchaseToken?.let { token ->
                val oldSkuPurchaseId : String? = null
                // This value and oldSkuPurchaseId are fixed at null, so
                // hasOriginalExternalTransactionId is always false and hasOldSkuPurchaseInfo
                // depends only on the token.
                val originalExternalTransactionId : String? = null
                val hasOldSkuPurchaseInfo : Boolean =
                    !(TextUtils.isEmpty( token ) && TextUtils.isEmpty( oldSkuPurchaseId ))
                val hasOriginalExternalTransactionId : Boolean = !TextUtils.isEmpty( originalExternalTransactionId )
                // Only one kind of identifier may be given, so supplying both throws.
                if (hasOldSkuPurchaseInfo && hasOriginalExternalTransactionId) {
                    throw IllegalArgumentException(
                        "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                    )
                }
                // An empty oldPurchaseToken leaves both flags false and throws; only a null token
                // skips the replacement parameters.
                if (!hasOldSkuPurchaseInfo && !hasOriginalExternalTransactionId) {
                    throw IllegalArgumentException(
                        "Old SKU purchase information(token/id) or original external transaction id must be provided."
                    )
                }
                val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                subscriptionUpdateParams.setOldPurchaseToken(token)
                // The caller's replacementMode is passed through to the billing library unchecked.
                subscriptionUpdateParams.setSubscriptionReplacementMode(replacementMode)
                billingFlowBuilder.setSubscriptionUpdateParams(subscriptionUpdateParams.build())
            }
            val client : BillingClient = billingClient
            // The list built above holds exactly one item, so this check and the null scan below
            // pass for the list as constructed.
            val hasProductDetails = !(productDetailsParamsItemList as ArrayList<*>?).isNullOrEmpty()
            if (!hasProductDetails) {
                throw IllegalArgumentException("Details of the products must be provided.")
            } else {
                val paramsList = productDetailsParamsItemList as ArrayList<*>?
                if (paramsList != null) {
                    val iterator : Iterator<*> = paramsList.iterator();
                    while (iterator.hasNext()) {
                        val params = iterator.next()
                        if (params === null) {
                            throw IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                    }
                }
            }
            // The BillingResult returned here is discarded; the outcome of the flow reaches
            // observers only through onPurchasesUpdated and purchaseEvents.
            client.launchBillingFlow(activity, billingFlowBuilder.build())
        }
    }

    // Find Subscription Already Subscribed
    suspend fun findPurchaseForProduct(productId: String): Purchase? =
        getAllCurrentPurchases().find { purchase -> productId in purchase.products }

    /**
     * Shared conversion used both by getCurrentlyPurchasedSubscriptions and by the
     * already-purchased check, and it needs no repository state.
     */
    companion object {
        // Build the Purchase Record
        fun toPurchaseRecords(purchase : Purchase): ArrayList<ActiveSubscription> {
            // One ActiveSubscription is produced for each product id in the purchase, and the
            // fields other than the product id are the same for every record.
            return purchase.products.map { productId ->
                val json = JSONObject(purchase.originalJson)
                // The token is read from "token" and falls back to "purchaseToken"; optString
                // yields an empty string when neither key exists.
                val purchaseToken: String = json.optString("token", json.optString("purchaseToken"))
                val orderId: String = json.optString("orderId").ifEmpty { "" }
                // A missing "autoRenewing" key reads as false.
                val isAutoRenewing = json.optBoolean("autoRenewing")
                val accountId = json.optString("obfuscatedAccountId")
                val profileId = json.optString("obfuscatedProfileId")
                // The account identifiers come from the Purchase object itself, not from the JSON
                // values read just above.
                val accountIdentifiers: AccountIdentifiers? = if (
                    accountId != null || profileId != null) {
                    purchase.accountIdentifiers
                } else null
                ActiveSubscription(
                    isAutoRenewing,
                    productId,
                    purchaseToken,
                    orderId,
                    accountIdentifiers?.obfuscatedAccountId
                )
            } as ArrayList<ActiveSubscription>
        }

    }

}
