// Part of a small stand-in for the app's backend (mobile API + SSO token service), for tests and
// local runs. This file: the subscription side of the mobile API under /mobile/ — free trials,
// Google Play purchases and checks, the purchase screen, the manage-subscription screen and the
// product list.
//
// NOTE: this stand-in cannot verify anything with Google Play. A purchase token the app sends is
// accepted as it is and recorded for the parent (a token already recorded for another parent is
// refused); no expiry, renewal, cancellation or refund is ever learnt from Google.
package stubs.server

import java.time.Instant
import java.time.ZoneOffset

class Subscriptions(private val server: BackendServer) {
    private val store get() = server.store

    fun register(router: Router) {
        router.add("POST", "parents/{parentId}/trial-parent-subscriptions", ::addTrial)
        router.add("POST", "parents/{parentId}/google-subscription-purchases", ::addGooglePurchase)
        router.add("POST", "parents/{parentId}/google-subscription-checks", ::checkGooglePurchases)
        router.add("GET", "purchase-screen", ::purchaseScreen)
        router.add("GET", "manage-subscription-screen", ::manageSubscriptionScreen)
        router.add("GET", "subscription-products", ::subscriptionProducts)
    }

    private fun addTrial(call: Call): Reply {
        val parent = server.pathParent(call)
        val a = call.attributes("trial-parent-subscriptions")
        val platform = a["mobile-platform"] as? String ?: "android"
        if (platform != "android" && platform != "ios") throw invalid("mobile-platform must be android or ios", "/data/attributes/mobile-platform")
        if (parent.purchases.isNotEmpty()) throw invalid("parent already has a subscription", "/data/attributes/channel")
        val trial = server.startTrial(parent, platform)
        return Reply(
            201,
            mapOf(
                "data" to mapOf(
                    "type" to "trial-parent-subscriptions",
                    "id" to trial.id,
                    "attributes" to mapOf(
                        "channel" to "mobile",
                        "mobile-platform" to trial.mobilePlatform,
                        "starts-at" to instant(trial.startsAt),
                        "ends-at" to instant(trial.endsAt),
                    ),
                ),
            ),
        )
    }

    private fun addGooglePurchase(call: Call): Reply {
        val parent = server.pathParent(call)
        val data = call.jsonApiData("google-subscription-purchases")
        @Suppress("UNCHECKED_CAST")
        val a = (data["attributes"] as? Map<String, Any?>).orEmpty()
        val token = a["purchase-token"] as? String
        val subscriptionId = a["subscription-id"] as? String
        if (token.isNullOrBlank()) throw invalid("purchase-token is required", "/data/attributes/purchase-token")
        if (subscriptionId.isNullOrBlank()) throw invalid("subscription-id is required", "/data/attributes/subscription-id")
        record(parent, data["id"] as? String, token, subscriptionId, "/data/attributes/purchase-token")
        return Reply(201, mapOf("data" to mapOf("type" to "google-subscription-purchases", "id" to (data["id"] as? String ?: token), "attributes" to a)))
    }

    /** The app reports the purchases Play currently holds; unknown ones are restored to the parent. */
    private fun checkGooglePurchases(call: Call): Reply {
        val parent = server.pathParent(call)
        val purchases = call.attributes("google-subscription-checks")["purchases"] as? List<*>
            ?: throw invalid("purchases is required", "/data/attributes/purchases")
        // All purchases are validated before any is recorded, so a refused check changes nothing.
        val checked = purchases.mapIndexed { i, item ->
            val p = item as? Map<*, *> ?: throw invalid("purchase must be an object", "/data/attributes/purchases/$i")
            val token = p["purchase-token"] as? String
            val subscriptionId = p["subscription-id"] as? String
            if (token.isNullOrBlank()) throw invalid("purchase-token is required", "/data/attributes/purchases/$i/purchase-token")
            if (subscriptionId.isNullOrBlank()) throw invalid("subscription-id is required", "/data/attributes/purchases/$i/subscription-id")
            val pointer = "/data/attributes/purchases/$i/purchase-token"
            if (store.purchaseOwner(token).let { it != null && it.id != parent.id }) throw invalid("purchase belongs to another account", pointer)
            listOf(p["id"] as? String, token, subscriptionId, pointer)
        }
        checked.forEach { (orderId, token, subscriptionId, pointer) -> record(parent, orderId, token!!, subscriptionId!!, pointer!!) }
        return Reply(204)
    }

    private fun record(parent: Parent, orderId: String?, token: String, subscriptionId: String, pointer: String) {
        val owner = store.purchaseOwner(token)
        if (owner != null && owner.id != parent.id) throw invalid("purchase belongs to another account", pointer)
        if (owner == null) {
            parent.purchases.add(GooglePurchase(orderId, token, subscriptionId, parent.id, server.clock.nowSeconds()))
            parent.onboardingState = when (parent.onboardingState) {
                Onboarding.PARENT_REGISTERED, Onboarding.SUBSCRIBED_NC -> Onboarding.SUBSCRIBED
                Onboarding.NCTRIAL_PO -> Onboarding.SUBSCRIBED_PO
                else -> if (Onboarding.isPersonalised(parent.onboardingState) && parent.studentIds.isEmpty()) Onboarding.SUBSCRIBED_PO else parent.onboardingState
            }
        }
    }

    // ---- screens ----

    private fun currentPurchase(parent: Parent): GooglePurchase? = parent.purchases.lastOrNull()

    private fun groupOf(productId: String): SubscriptionGroup? = server.subscriptionGroups.firstOrNull { g -> g.plans.any { it.productId == productId } }

    private fun trialActive(parent: Parent): Boolean = parent.trial?.let { it.endsAt > server.clock.nowSeconds() } == true

    private fun cohort(parent: Parent): String? = when {
        parent.purchases.isNotEmpty() -> "subscriber"
        trialActive(parent) -> "trialist"
        parent.trial != null -> "lapsed-trialist"
        else -> null
    }

    /**
     * Play replacement modes between the products of different groups: up = prorated charge, down = deferred.
     * The same table for every parent (the app refuses a manage-subscription screen without one).
     */
    private fun replacementModes(@Suppress("UNUSED_PARAMETER") parent: Parent): List<Map<String, Any?>> =
        server.subscriptionGroups.flatMap { from ->
            server.subscriptionGroups.filter { it.id != from.id }.flatMap { to ->
                from.plans.map { it.productId }.distinct().flatMap { current ->
                    to.plans.map { it.productId }.distinct().map { productId ->
                        mapOf(
                            "current_product_id" to current,
                            "new_product_id" to productId,
                            "replacement_mode" to if (to.rank > from.rank) CHARGE_PRORATED_PRICE else DEFERRED,
                        )
                    }
                }
            }
        }

    private fun products(group: SubscriptionGroup) =
        group.plans.map { mapOf("base_plan_id" to it.basePlanId, "duration" to it.duration, "product_id" to it.productId) }

    private fun purchaseScreen(call: Call): Reply {
        val parent = server.callerParent(call)
        val current = currentPurchase(parent)
        val currentGroup = current?.let { groupOf(it.subscriptionId) }
        val canStartTrial = parent.trial == null && parent.purchases.isEmpty()
        val groups = server.subscriptionGroups.map { group ->
            val subscribed = currentGroup?.id == group.id
            mapOf(
                "id" to group.id,
                "name" to group.name,
                "crossgrading_details" to when {
                    currentGroup == null || subscribed -> null
                    group.rank > currentGroup.rank -> "Upgrade now; you pay only the difference for the rest of this period."
                    else -> "Switch at your next billing date."
                },
                "trial_text" to if (canStartTrial) "${Catalogue.TRIAL_DAYS}-day free trial" else null,
                "can_start_trial" to canStartTrial,
                "description_title" to group.descriptionTitle,
                "scheduled_product" to null,
                "subscribed_product" to if (subscribed) current?.subscriptionId else null,
                "items" to group.items,
                "products" to products(group),
            )
        }
        val message = if (current != null && currentGroup == null) {
            mapOf("title" to "Subscription not recognised", "description" to "Your current subscription can't be changed in the app.", "type" to "error")
        } else {
            null
        }
        return Reply(
            200,
            mapOf(
                "message" to message,
                "allowed_purchase" to (message == null),
                "subscription_groups" to groups,
                "subscriber_cohort" to cohort(parent),
                "replacement_modes" to replacementModes(parent),
            ),
            Reply.JSON,
        )
    }

    private fun manageSubscriptionScreen(call: Call): Reply {
        val parent = server.callerParent(call)
        val subscriptions = ArrayList<Map<String, Any?>>()
        for (purchase in parent.purchases) {
            val group = groupOf(purchase.subscriptionId)
            // Because nothing is learnt from Google Play, every recorded purchase is listed with
            // no next billing date, no expiry date, no scheduled cancellation and no scheduled
            // product, however the purchase actually stands in Play.
            subscriptions.add(
                mapOf(
                    "id" to (purchase.orderId ?: purchase.purchaseToken),
                    "name" to (group?.name ?: purchase.subscriptionId),
                    "trial_text" to null,
                    "description_title" to (group?.descriptionTitle ?: ""),
                    "current_product" to purchase.subscriptionId,
                    "info" to "Billed through Google Play.",
                    "next_billing_date" to null,
                    "expiry_date" to null,
                    "crossgrading_details" to null,
                    "purchased_from" to "Google Play",
                    "platform" to "android",
                    "is_web_trial" to false,
                    "has_scheduled_cancellation" to false,
                    "items" to (group?.items ?: emptyList()),
                    "products" to group?.let { products(it) },
                    "scheduled_product" to null,
                )
            )
        }
        for (web in parent.webSubscriptions) {
            subscriptions.add(
                mapOf(
                    "id" to web.id, "name" to web.name, "trial_text" to null, "description_title" to "Everything in Reading Eggs",
                    "current_product" to null, "info" to "Manage this subscription on the website.",
                    "next_billing_date" to web.nextBillingDate, "expiry_date" to null, "crossgrading_details" to null,
                    "purchased_from" to "the website", "platform" to "web", "is_web_trial" to false,
                    "has_scheduled_cancellation" to false, "items" to emptyList<String>(), "products" to null, "scheduled_product" to null,
                )
            )
        }
        val trial = parent.trial
        if (trial != null && trialActive(parent) && parent.purchases.isEmpty()) {
            subscriptions.add(
                mapOf(
                    "id" to trial.id,
                    "name" to "Free trial",
                    "trial_text" to "${Catalogue.TRIAL_DAYS}-day free trial",
                    "description_title" to "Everything in Reading Eggs",
                    "current_product" to null,
                    "info" to "Your free trial ends on ${date(trial.endsAt)}.",
                    "next_billing_date" to null,
                    "expiry_date" to date(trial.endsAt),
                    "crossgrading_details" to null,
                    "purchased_from" to "Free trial",
                    "platform" to trial.mobilePlatform,
                    "is_web_trial" to true,
                    "has_scheduled_cancellation" to false,
                    "items" to (server.subscriptionGroups.firstOrNull()?.items ?: emptyList()),
                    "products" to null,
                    "scheduled_product" to null,
                )
            )
        }
        val subscribedHere = parent.purchases.isNotEmpty()
        val message = if (subscriptions.isEmpty()) {
            mapOf("title" to "No subscription", "description" to "You don't have a subscription yet.", "type" to "info")
        } else {
            null
        }
        return Reply(
            200,
            mapOf(
                "message" to message,
                "allowed_purchase" to true,
                "parent_id" to parent.id,
                "subscriber_cohort" to cohort(parent),
                "subscribed_via_current_platform" to subscribedHere,
                "subscribed_via_current_app" to subscribedHere,
                "subscriptions" to subscriptions,
                "school_subscriptions" to parent.schoolAccess.map {
                    mapOf("name" to it.name, "name_line2" to null, "description_title" to "Access through school", "child" to it.child, "items" to listOf("All lessons"))
                },
                "future_access" to parent.futureAccess.map {
                    mapOf(
                        "name" to it.name, "name_line2" to null, "description_title" to "Starts when your current access ends",
                        "info" to "Paid in advance", "start_date" to it.startDate, "next_billing_date" to it.nextBillingDate,
                        "purchased_from" to "the website", "platform" to "web", "items" to listOf("All lessons"),
                    )
                },
                "replacement_modes" to replacementModes(parent),
            ),
            Reply.JSON,
        )
    }

    private fun subscriptionProducts(call: Call): Reply =
        Reply(200, server.subscriptionGroups.flatMap { g -> g.plans.map { mapOf("base_plan_id" to it.basePlanId, "product_id" to it.productId) } }, Reply.JSON)

    private fun instant(epochSeconds: Long): String = Instant.ofEpochSecond(epochSeconds).toString()

    private fun date(epochSeconds: Long): String = Instant.ofEpochSecond(epochSeconds).atOffset(ZoneOffset.UTC).toLocalDate().toString()

    companion object {
        /** com.android.billingclient ReplacementMode values. */
        const val CHARGE_PRORATED_PRICE = 2
        const val DEFERRED = 6
    }
}
