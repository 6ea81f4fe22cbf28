// Stand-in for the device's Play Store billing service, for tests: the host has no Play Store, so
// the real billing library (which binds to com.android.vending's billing service) answers
// BILLING_UNAVAILABLE. Installed, the host gets that service: it supports subscriptions, prices the
// products it is given, and holds no purchase. It buys nothing: a purchase request is answered as the
// user cancelling it (USER_CANCELED), which the billing library reports to the app's purchase listener.
package stubs.billing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzac
import com.google.android.gms.internal.play_billing.zzae
import com.google.android.gms.internal.play_billing.zzag
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzak
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzap
import com.google.android.gms.internal.play_billing.zzy
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * Installing only registers a binder with Robolectric's package manager and application shadows.
 * The service keeps no state beyond its product map, so every query gets the same answer as long
 * as the binding stays registered.
 */
object PlayBillingStandIn {
    /**
     * The action the billing library binds with, and the descriptor it asks the returned binder
     * for.
     */
    private const val ACTION = "com.android.vending.billing.InAppBillingService.BIND"
    private const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"

    /** A base plan of a product: its id, its ISO billing period and its price in micros (AUD). */
    data class Plan(val basePlanId: String, val billingPeriod: String, val priceMicros: Long)

    /** Gives the host a Play Store whose billing service sells [products] (product id to its base plans). */
    fun install(context: Context, products: Map<String, List<Plan>>) {
        /**
         * Registered under the Play Store package, the package the bind intent names.
         */
        val component = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        val packageManager = shadowOf(context.packageManager)
        /**
         * IfNotPresent lets install run more than once in a process without adding the service
         * twice; the intent filter lets the action resolve to it.
         */
        packageManager.addServiceIfNotPresent(component)
        packageManager.addIntentFilterForService(component, IntentFilter(ACTION))
        /**
         * Names both package and component, so a bindService call with this intent gets Service
         * back as its binder.
         */
        val intent = Intent(ACTION).setPackage(component.packageName).setComponent(component)
        shadowOf(context.applicationContext as android.app.Application)
            .setComponentNameAndServiceForBindServiceForIntent(intent, component, Service(products))
    }

    /**
     * Implements the billing interface directly on a local Binder: queryLocalInterface hands the
     * client this object, so calls reach these methods without marshalling.
     */
    private class Service(private val products: Map<String, List<Plan>>) : Binder(), zzan {
        override fun asBinder() = this

        /**
         * Answers only the billing descriptor; any other gets null.
         */
        override fun queryLocalInterface(descriptor: String): IInterface? = if (descriptor == DESCRIPTOR) this else null

        /** Whether an API version and item type are supported: every one is. */
        override fun zza(apiVersion: Int, packageName: String?, type: String?) = 0
        /**
         * Same answer as zza: code 0 for every version and type.
         */
        override fun zzy(apiVersion: Int, packageName: String?, type: String?) = 0
        override fun zzc(apiVersion: Int, packageName: String?, type: String?, extras: Bundle?) = 0

        /** The product details query: each requested product Play knows, with its base plans priced. */
        override fun zzl(apiVersion: Int, packageName: String?, type: String?, request: Bundle?, extras: Bundle?): Bundle {
            // Ids not in products are skipped rather than failing the query: asked for two ids of
            // which one is installed, DETAILS_LIST holds one JSON string.
            val details = ArrayList<String>()
            request?.getStringArrayList("ITEM_ID_LIST").orEmpty().forEach { id -> products[id]?.let { details += json(id, it) } }
            return ok().apply { putStringArrayList("DETAILS_LIST", details) }
        }

        /** Every other query (purchases, purchase history): nothing was bought. */
        private fun ok() = Bundle().apply {
            // 0 is the OK response code; the three empty lists report that no purchase is held.
            putInt("RESPONSE_CODE", 0)
            putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList())
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList())
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList())
        }

        /**
         * These queries all get the same empty OK bundle.
         */
        override fun zzd(apiVersion: Int, packageName: String?, type: String?, extras: Bundle?) = ok()
        override fun zze(apiVersion: Int, packageName: String?, type: String?, extras: Bundle?) = ok()
        override fun zzf(apiVersion: Int, packageName: String?, a: String?, b: String?, c: String?) = ok()
        /** The purchase request (a buy intent with extra parameters): the user cancels it. */
        override fun zzg(apiVersion: Int, packageName: String?, a: String?, b: String?, c: String?, extras: Bundle?) =
            Bundle().apply { putInt("RESPONSE_CODE", 1); putString("DEBUG_MESSAGE", "The user cancelled the purchase.") }
        /**
         * Acknowledge, consume and the other token calls also get the empty OK bundle.
         */
        override fun zzh(apiVersion: Int, packageName: String?, type: String?, token: String?, extras: Bundle?) = ok()
        override fun zzi(apiVersion: Int, packageName: String?, type: String?, token: String?) = ok()
        override fun zzj(apiVersion: Int, packageName: String?, type: String?, token: String?, extras: Bundle?) = ok()
        override fun zzk(apiVersion: Int, packageName: String?, type: String?, extras: Bundle?) = ok()

        // Calls answered through a callback (billing config, alternative billing, in-app messages): never answered.
        override fun zzm(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzy?) = Unit
        override fun zzn(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzaa?) = Unit
        override fun zzo(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzac?) = Unit
        override fun zzp(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzae?) = Unit
        override fun zzq(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzag?) = Unit
        override fun zzr(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzai?) = Unit
        override fun zzs(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzak?) = Unit
        override fun zzt(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzap?) = Unit

        /**
         * Writes one product as the product-details JSON that the billing library parses; every
         * plan becomes an offer with a single pricing phase that recurs without end (recurrence
         * mode 1). The title and name are the product id, and the description is empty. For
         * example, a plan ("monthly", "P1M", 14_990_000) of product p gives offerIdToken
         * "token-p-monthly" and a price of 14.99 AUD.
         */
        private fun json(productId: String, plans: List<Plan>) = JSONObject()
            .put("productId", productId).put("type", "subs").put("title", productId).put("name", productId).put("description", "")
            .put("subscriptionOfferDetails", JSONArray(plans.map { plan ->
                JSONObject().put("basePlanId", plan.basePlanId).put("offerIdToken", "token-$productId-${plan.basePlanId}").put("offerTags", JSONArray())
                    .put("pricingPhases", JSONArray().put(JSONObject()
                        .put("billingPeriod", plan.billingPeriod).put("priceCurrencyCode", "AUD")
                        .put("formattedPrice", "A$%.2f".format(plan.priceMicros / 1_000_000.0)).put("priceAmountMicros", plan.priceMicros)
                        .put("recurrenceMode", 1).put("billingCycleCount", 0)))
            })).toString()
    }
}
