package app.billing2

import L.PurchasesTimeoutRunnable
import J0.ProductDetailsParamsBuilder
import Y8.PurchasesQueryCallable
import a0.BillingFlowBuilder
import android.app.Activity
import android.text.TextUtils
import app.billing.ContinuationCallback
import app.events.EventLiveData
import app.handlers.BannerContent
import app.login.DatabaseCallback
import app.ui.compat.UserRepository
import bd.PendingPurchasesConfig
import com.android.billingclient.api.Purchase
import com.velnevo.readingeggs.android.domain.billing.BillingException
import com.velnevo.readingeggs.android.domain.billing.MissingCachedProductDetails
import com.velnevo.readingeggs.android.domain.model.purchases.OfferDetails
import com.velnevo.readingeggs.android.domain.model.purchases.PaymentTerms
import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale
import com.google.android.gms.internal.play_billing.zzbg
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzhx
import com.google.android.gms.internal.play_billing.zzib
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzig
import com.google.android.gms.internal.play_billing.zzil
import com.google.android.gms.internal.play_billing.zziz
import com.google.firebase.crashlytics.FirebaseCrashlytics
import talvonex.ActiveSubscription
import talvonex.BillingPeriod
import talvonex.BillingPeriod2
import talvonex.PricingPhaseRecord
import talvonex.ProductDetails
import gd.Logger3
import java.time.Period
import kotlinx.coroutines.suspendCancellableCoroutine
import p.SubscriptionUpdateBuilder
import playcore.TaggedLogger
import rc.ContextHelper
import rc.SelteNiaContentSettings
import t5.BillingClientBuilder
import t5.BillingClientImplWithListener
import t5.BillingLoggerConstants
import t5.BillingResultConstants
import t5.BillingResultInfo
import t5.ProductDetailsInfo
import t5.ProductDetailsParamsInfo
import t5.ProductDetailsParamsItem
import t5.b_2
import t5.k_2

/**
 * Repository module for handling Google Play Billing operations.
 */
class BillingRepository(
    billingClientBuilder : BillingClientBuilder,
    private val crashlytics: FirebaseCrashlytics,
) {

    /**
     * Built once in init and shared by every request.
     */
    val billingClient: b_2

    // Observe this event to get updates on a new purchase state.
    val purchaseEvents = EventLiveData<PurchaseEventData>()

    init {
        // This must be set before the listener check below reads c. Without it the constructor
        // throws IllegalArgumentException.
        billingClientBuilder.c = this  //PurchasesUpdatedListener
        billingClientBuilder.a = PendingPurchasesConfig(17)
        billingClientBuilder.d = true
        var client : b_2
        // A builder without a context fails construction here, before any client exists.
        val context = billingClientBuilder.b ?: throw IllegalArgumentException(
            "Please provide a valid Context."
        )
        val listener = billingClientBuilder.c ?: throw IllegalArgumentException(
            "Please provide a valid listener for purchases updates."
        )
        val pendingPurchasesConfig: PendingPurchasesConfig = billingClientBuilder.a ?: throw IllegalArgumentException(
            "Pending purchases for one-time products must be supported."
        )
        if (billingClientBuilder.c != null) {
            // builder.a() decides between the two client types.
            if (billingClientBuilder.a()) {
                client = BillingClientImplWithListener(
                    pendingPurchasesConfig,
                    context,
                    listener,
                    billingClientBuilder
                )
            } else {
                client = b_2(
                    pendingPurchasesConfig,
                    context,
                    listener,
                    billingClientBuilder
                )
            }
        } else if (billingClientBuilder.a()) {
            client = BillingClientImplWithListener(pendingPurchasesConfig, context, billingClientBuilder)
        } else {
            client = b_2(pendingPurchasesConfig, context, billingClientBuilder)
        }
        billingClient = client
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
        val consumeParams = TaggedLogger(11)
        consumeParams.text = purchaseToken
        billingClient.a(consumeParams, /* listener= */ this@BillingRepository)
    }

    /**
     * Make sure the connection is set up before executing any requests.
     *
     * This can be used to attempt to reconnect if a connection is lost.
     */
    suspend fun ensureConnected(): Int {
        // If the client already reports ready, this returns 0 without suspending.
        if (billingClient.y || billingClient.p())
            return 0  //OK
        // Suspends until the callback resumes with the connection response code. 0 means
        // connected; any other code is handed back to the caller unchanged.
        val result = suspendCancellableCoroutine<Int> { continuation ->
            val cb: ContinuationCallback = ContinuationCallback(continuation, 1)
            billingClient.d(cb)
        }
        return result
    }

    /**
     * Get Product Details For productId
     */
    suspend fun getProductDetails(
        productId: String,
    ): ProductDetailsInfo {
        val productList: MutableList<ProductDetailsParamsInfo> = mutableListOf()
        val productDetailsParamsBuilder = TaggedLogger(12)
        productId?.let { id ->
            productDetailsParamsBuilder.text = id
        } ?: throw IllegalArgumentException(
                "Product id must be provided."
        )
        val productDetailsParams = ProductDetailsParamsInfo(productDetailsParamsBuilder)
        productList.add(productDetailsParams)
        val productDetailsList = fetchProductDetails(productList)
        // The query can return other products. Only the entry whose c equals productId is used,
        // and no match throws MissingCachedProductDetails.
        return productDetailsList.firstOrNull { it.c == productId } ?: throw MissingCachedProductDetails()
    }

    /**
     * Fetch Product Details for all productIds
     */
    suspend fun fetchProductDetails(
        productList: MutableList<ProductDetailsParamsInfo>
    ): MutableList<ProductDetailsInfo> {
        // A failed connection throws here with the flag false. isSubscriptionPurchaseSupported
        // passes true in the same situation.
        val connectResult = this.ensureConnected()
        if (connectResult != 0) {
            throw BillingException(
                connectResult,
                "fetchProductDetails: Connect Failed",
                false
            )
        } else {
            val queryParams : k_2 = k_2()
            // An empty list is rejected before the product-type check.
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            } else {
                val set: HashSet<String> = HashSet<String>()
                val iterator: Iterator<ProductDetailsParamsInfo> = productList.iterator()
                while (iterator.hasNext()) {
                    iterator.next()
                    // Every requested product is a subscription
                    set.add("subs")
                }
                // Products of different types cannot share one query. Every entry counts as
                // "subs", so a non-empty list always passes.
                if (set.size > 1) {
                    throw IllegalArgumentException("All products should be of the same product type.")
                } else {
                    queryParams.a = zzbt.zzj(productList as List<*>?)
                    if (queryParams.a == null) {
                        throw IllegalArgumentException(
                            "Product list must be set to a non empty list."
                        )
                    }
                }
            }
            // Only the product list is copied into the params that are actually sent.
            val builtParams: k_2 = k_2()
            builtParams.a = queryParams.a
            val productDetailsResult = suspendCancellableCoroutine<MutableList<ProductDetailsInfo>> { continuation ->
                val cb: ContinuationCallback = ContinuationCallback(continuation, 2)
                billingClient.c(builtParams, cb)
            }
            return productDetailsResult
        }
    }

    /**
     * This will query all owned items from the API.
     */
    suspend fun getAllCurrentPurchases(): List<Purchase> {
        val connectResult = this.ensureConnected()
        // Unlike the other queries, a connection failure does not throw. It is recorded in
        // Crashlytics and logged, and an empty list is returned, so findPurchaseForProduct then
        // yields null.
        if (connectResult != 0) {
            val bException = BillingException(
                connectResult,
                "getAllCurrentPurchase: Connect Failed",
                false
            )
            crashlytics.recordException(bException)
            Logger3.a.e("getAllCurrentPurchase: Connect Failed with result: $connectResult")
            return emptyList()
        }
        val result = suspendCancellableCoroutine<List<Purchase>> { continuation ->
            val client : b_2 = billingClient
            val cb: DatabaseCallback = DatabaseCallback(8, this@BillingRepository, continuation)
            val futureTask = b_2.f(
                PurchasesQueryCallable(client, cb),
                30000L,
                PurchasesTimeoutRunnable(12, client, cb),
                client.r(),
                client.e()
            )
            // A null task means the query was never scheduled. The failure is passed straight to
            // cb so the suspended coroutine still receives a result.
            if (futureTask == null) {
                val failedResult : BillingResultInfo = client.u()
                client.z(9, zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC, failedResult)
                cb.v(failedResult, zzbt.zzk())
            }
        }
        return result
    }

    /**
     * This will query all purchased subscriptions
     *
     */
    suspend fun getCurrentlyPurchasedSubscriptions(): ArrayList<ActiveSubscription> {
        Logger3.a.h("getCurrentlyPurchasedSubscriptions")
        val purchaseRecords : ArrayList<ActiveSubscription> = ArrayList()
        val allPurchasesList: List<Purchase> = getAllCurrentPurchases()
        allPurchasesList.let { list : List<Purchase> ->
            for (purchase in list) {
                // One purchase can hold several products and expands to one record per product.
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
        val offerDetails = productDetails.h ?: throw Exception("Subscription Details failed to retrieve")
        // Only offers of the requested base plan are considered. An unknown basePlanId leaves this
        // list empty and ends in the exception below.
        val basePlanOffers = offerDetails.filter { it.a == basePlanId }
        // A null offerId is compared as "", so it never matches an offer whose b is null. Such an
        // offer is only reached by the third fallback. An offer tagged "default" wins over the
        // bare base plan.
        val offer = basePlanOffers.firstOrNull {
            it.b == (offerId ?: "")
        } ?: let {
            basePlanOffers.firstOrNull {
                "default" in it.e
        }} ?: let {
            basePlanOffers.firstOrNull {
                it.b == null
        }} ?: throw Exception("Subscription Details failed to retrieve")
        //Get Pricing Phases
        val pricingPhases = offer.d.a
        val phases = pricingPhases.map { phase ->
            val period = Period.parse(phase.d)
            val phasePeriod = if (period.years > 0) {
                BillingPeriod(period.years, TimeScale.YEAR)
            } else if (period.months > 0) {
                BillingPeriod(period.months, TimeScale.MONTH)
            } else if (period.days > 0) {
                BillingPeriod(period.days, TimeScale.DAY)
            } else {
                // A zero-length period such as "P0D" is recorded as 0 days.
                BillingPeriod(0, TimeScale.DAY)
            }
            // Length of the phase over all of its billing cycles
            val totalPeriod = BillingPeriod(phasePeriod.count * phase.e, phasePeriod.timeScale)
            PricingPhaseRecord(phase.a, phase.b, phase.c, phase.e, phasePeriod, totalPeriod)
        }
        // first() throws NoSuchElementException when the offer has no pricing phases. That also
        // protects the lastIndex lookup below from reading index -1.
        val firstBillingPeriod = pricingPhases.first()?.d
        // Only "P1M" and "P4W" count as monthly. Anything else, such as "P1W" or "P3M", is treated
        // as YEARLY.
        val billingPeriod = if (firstBillingPeriod != "P1M" && firstBillingPeriod != "P4W") {
            BillingPeriod2.YEARLY
        } else {
            BillingPeriod2.MONTHLY
        }
        val lastIndex = pricingPhases.count() - 1
        val lastPhase = pricingPhases[lastIndex]
        var pricingType : PaymentTerms
        // Any phase with f == 2 makes the offer PAY_AS_YOU_GO, even if another phase is named
        // "free".
        if (pricingPhases.any { it.f == 2 } ) {
            pricingType = PaymentTerms.PAY_AS_YOU_GO
        } else if ( pricingPhases.any { it.a.equals("free", ignoreCase = true) } ) {
            pricingType = PaymentTerms.FREE_TRIAL
        } else {
            pricingType = PaymentTerms.PAID_UPFRONT
        }
        // The unit comes from the last character of the raw period string, not from Period.parse.
        // So "P4W" gives WEEK here even though the phase above was recorded as 28 DAY. An unknown
        // suffix falls back to DAY.
        val timeScale = lastPhase.d.takeLast(1).let { period ->
            when (period) {
                "Y", "y" -> TimeScale.YEAR
                "M", "m" -> TimeScale.MONTH
                "W", "w" -> TimeScale.WEEK
                "D", "d" -> TimeScale.DAY
                else -> TimeScale.DAY
            } }
        // The cycle count is clamped to at least 1. For example, 0 becomes 1.
        val timeCount = lastPhase.e.let {
            if (it >= 1) it else 1 }
        val offerDetails2 = OfferDetails(pricingType, timeScale, timeCount)
        val subscriptionDetails = ProductDetails(
            productDetails.c,
            offer.a,
            offer.c,
            offer.b,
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
        // The flag is true here, while fetchProductDetails passes false.
        if (connectResult != 0) {
            throw BillingException(
                connectResult,
                "isSubscriptionPurchaseSupported: Connect Failed",
                true
            )
        }
        val client = billingClient
        val featureResult: BillingResultInfo
        // If the client is not ready, the support check fails with a fixed result and no query is
        // made.
        if (!client.n()) {
            featureResult = BillingResultConstants.j
            val reason = zzie.SERVICE_CONNECTION_NOT_READY
            if (featureResult.a != 0) {
                client.z(5, reason, featureResult)
            } else {
                try {
                    BillingLoggerConstants.a
                    client.i(BillingLoggerConstants.c(5, zzil.BROADCAST_ACTION_UNSPECIFIED))
                } catch (e: Throwable) {
                    zzc.zzo("BillingClient", "Unable to log.", e);
                }
            }
        } else {
            BillingResultConstants.a
            // k_3 alone selects the success or failure result; no request is made.
            featureResult = if (client.k_3) {
                BillingResultConstants.i
            } else {
                BillingResultConstants.l
            }
            val reason: zzie = zzie.SUBSCRIPTIONS_NOT_SUPPORTED;
            if (featureResult.a != 0) {
                BillingLoggerConstants.a
                var failurePayload : zzhx? = null
                try {
                    val payloadBuilder = zzhx.zzc()
                    val resultDetails = zzig.zzc()
                    resultDetails.zzo(featureResult.a)
                    resultDetails.zzl(featureResult.c)
                    resultDetails.zzn(reason)
                    payloadBuilder.zzl(resultDetails)
                    payloadBuilder.zzp(5)
                    val featureDetails = zziz.zzc()
                    featureDetails.zza(2)
                    payloadBuilder.zzm(featureDetails.zze() as zziz)
                    failurePayload = payloadBuilder.zze() as zzhx
                } catch (e: Exception) {
                    zzc.zzo("BillingLogger", "Unable to create logging payload", e);
                }
                client.h(failurePayload)
            } else {
                BillingLoggerConstants.a
                var successPayload : zzib? = null
                try {
                    val payloadBuilder = zzib.zzc()
                    payloadBuilder.zzo(5)
                    val featureDetails = zziz.zzc()
                    featureDetails.zza(2)
                    payloadBuilder.zzl(featureDetails.zze() as zziz)
                    successPayload = payloadBuilder.zze() as zzib
                } catch (e : Exception) {
                    zzc.zzo("BillingLogger", "Unable to create logging payload", e);
                }
                client.i(successPayload)
            }
        }
        featureResult.let { result ->
            if (result.a != 0) {
                Logger3.a.m("SubscriptionPurchaseSupported ... message = ${result.c}, responseCode =${result.a}")
            }
            // True only for response code 0. Any other code is logged with its message.
            return result.a == 0
        }
    }

    fun onConsumeResult(result: BillingResultInfo) {

    }

    /**
     * When the Google Play Billing Library has a purchase update, it will use
     * this method to share the event.
     *
     * On failure this method will post an event through [purchaseEvents] to notify
     * the observers (UI) about this result.
     */
    fun onPurchasesUpdated(response: BillingResultInfo, list: List<Purchase>?) {
        val responseCode = response.a
        Logger3.a.c("Received purchase with response code: $responseCode and purchase list: $list")
        // Code 0 hands the update to a coroutine block. Any other code posts a failed event
        // carrying response.c as the message.
        if ( responseCode ==  0 ) {
            ContextHelper.x(SelteNiaContentSettings.a, null, null, purchaseUpdateBlock(this, null), 3)
        } else {
            val bException = BillingException(
                responseCode,
                response.c,
                true
            )
            val purchaseEvent = PurchaseEventData(false, null, bException)
            purchaseEvents.i(purchaseEvent)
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
        if (!isSupported) {
            Logger3.a.e("Subscription is not supported: $productId")
            val isSupportedException = BillingException(-2,"Subscription is not supported", false)
            purchaseEvents.i(PurchaseEventData(false, null, isSupportedException))
        }
        //2. check whether the product has already been purchased
        if (shouldReplace) {
            val purchase = findPurchaseForProduct(productId)
            if (purchase != null) {
                //Already Purchased - Log and post event
                Logger3.a.h("Already Purchased Subscription: $productId")
                // One success event is posted per product in the existing purchase.
                for (activeSubscription in toPurchaseRecords(purchase)) {
                    val purchaseEvent = PurchaseEventData(true, activeSubscription, null)
                    purchaseEvents.i(purchaseEvent)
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
            purchaseEvents.i(PurchaseEventData(false, null, bException))
        } else {
            //Launch Billing Flow
            //Builder
            val billingFlowBuilder = BillingFlowBuilder(20, false)
            //SubscriptionUpdateBuilder
            val defaultUpdateParams = SubscriptionUpdateBuilder()
            // a = true lets the check at the flow build pass when no oldPurchaseToken is given.
            defaultUpdateParams.b = 0
            defaultUpdateParams.a = true
            billingFlowBuilder.d = defaultUpdateParams
            //ProductDetailsParamsBuilder
            val paramsBuilder = ProductDetailsParamsBuilder(20, false)
            paramsBuilder.b = productDetails
            // Whenever offerToken is non-empty it replaces this value. An empty offerToken throws.
            productDetails.a()?.a?.let {
                paramsBuilder.c = it
            }
            //Offer Token
            if (TextUtils.isEmpty( offerToken )) {
                throw IllegalArgumentException("offerToken can not be empty")
            } else {
                paramsBuilder.c = offerToken
            }
            //ProductDetailsParams
            zzbg.zzc(
                paramsBuilder.b as ProductDetailsInfo?,
                "ProductDetails is required for constructing ProductDetailsParams."
            )
            val productDetailsParams: ProductDetailsParamsItem = ProductDetailsParamsItem(paramsBuilder)
            val productDetailsParamsItemList: MutableList<ProductDetailsParamsItem> = listOf(productDetailsParams).toMutableList()
            //ProductDetailsParamsItem
            billingFlowBuilder.b = ArrayList(productDetailsParamsItemList as Collection<*>)
            //MemberId
            billingFlowBuilder.c = memberId
            //Update Params
            oldPurchaseToken?.let { token ->
                val oldSkuPurchaseId : String? = null
                val originalExternalTransactionId : String? = null
                val hasOldSkuPurchaseInfo : Boolean =
                    !(TextUtils.isEmpty( token ) && TextUtils.isEmpty( oldSkuPurchaseId ))
                val hasOriginalExternalTransactionId : Boolean = !TextUtils.isEmpty( originalExternalTransactionId )
                if (hasOldSkuPurchaseInfo && hasOriginalExternalTransactionId) {
                    throw IllegalArgumentException(
                        "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                    )
                }
                if (!hasOldSkuPurchaseInfo && !hasOriginalExternalTransactionId) {
                    throw IllegalArgumentException(
                        "Old SKU purchase information(token/id) or original external transaction id must be provided."
                    )
                }
                val replacementParams = UserRepository(8)
                replacementParams.c = token
                replacementParams.b = replacementMode
                val subscriptionUpdateParams : SubscriptionUpdateBuilder = SubscriptionUpdateBuilder()
                subscriptionUpdateParams.c = replacementParams.c as String
                subscriptionUpdateParams.b = replacementParams.b
                // The replacement params do not set a. From here on, the token is what satisfies
                // the check at the flow build.
                billingFlowBuilder.d = subscriptionUpdateParams
            }
            val client : b_2 = billingClient
            // The list always holds the single item added above, so this only guards against later
            // edits.
            val hasProductDetails = !(billingFlowBuilder.b as ArrayList<*>?).isNullOrEmpty()
            if (!hasProductDetails) {
                throw IllegalArgumentException("Details of the products must be provided.")
            } else {
                val paramsList = billingFlowBuilder.b as ArrayList<*>?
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
            val flowParams : BannerContent = BannerContent()
            flowParams.a = hasProductDetails &&
                !((billingFlowBuilder.b as ArrayList<*>)[0] as ProductDetailsParamsItem).a.d().isEmpty()
            flowParams.b = billingFlowBuilder.c as String?
            val updateParams : SubscriptionUpdateBuilder = billingFlowBuilder.d as SubscriptionUpdateBuilder
            val hasOldSkuPurchaseInfo : Boolean =
                !(TextUtils.isEmpty(updateParams.c as String?) && TextUtils.isEmpty(null as String?))
            val hasOriginalExternalTransactionId : Boolean = !TextUtils.isEmpty(null as String?)
            if (hasOldSkuPurchaseInfo && hasOriginalExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // Either a, set only on the default params, or a non-empty old token lets the flow be
            // built.
            if (!updateParams.a &&
                !hasOldSkuPurchaseInfo && !hasOriginalExternalTransactionId) {
                throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            val replacementParams = UserRepository(8)
            replacementParams.c = updateParams.c as String?
            replacementParams.b = updateParams.b
            flowParams.c = replacementParams
            flowParams.e = arrayListOf<Any>()
            val productParams = billingFlowBuilder.b as ArrayList<*>?
            flowParams.d = if (productParams != null) {
                zzbt.zzj(productParams) }
            else {
                zzbt.zzk()
            }
            // The return value is discarded. No event is posted here on success.
            client.b(activity, flowParams)
        }
    }

    // Find Subscription Already Subscribed
    suspend fun findPurchaseForProduct(productId: String): Purchase? =
        getAllCurrentPurchases().find { purchase -> productId in purchase.products }

    companion object {
        // Build the Purchase Record
        fun toPurchaseRecords(purchase : Purchase): ArrayList<ActiveSubscription> {
            return purchase.products.map { productId ->
                val json = purchase.c
                // Prefers "token" and falls back to "purchaseToken". org.json's optString returns
                // "" when both keys are missing.
                val purchaseToken: String = json.optString("token", json.optString("purchaseToken"))
                val orderId: String = json.optString("orderId").ifEmpty { "" }
                val isAutoRenewing = json.optBoolean("autoRenewing")
                // optString returns "" rather than null for missing keys.
                val accountId = json.optString("obfuscatedAccountId")
                val profileId = json.optString("obfuscatedProfileId")
                val accountIdentifiers: TaggedLogger? = if (
                    accountId != null || profileId != null) {
                    // Only accountId is passed into the identifier record.
                    TaggedLogger(accountId, 10, false)
                } else null
                ActiveSubscription(
                    isAutoRenewing,
                    productId,
                    purchaseToken,
                    orderId,
                    accountIdentifiers?.text
                )
            } as ArrayList<ActiveSubscription>
        }

    }

}
