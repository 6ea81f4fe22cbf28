/*
 * Models the JSON body of the manage-subscription response for Moshi. Response is the root and
 * holds an optional Message, purchase and platform flags, and lists of Subscription,
 * SchoolSubscription, FutureAccess and ReplacementMode entries. Each class has a generated
 * adapter, so a non-null property whose key is missing or null makes parsing fail, while a
 * nullable one becomes null. Dates and similar values stay as raw strings, and nothing here parses
 * them.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Serves only as a namespace and holds no state, so names like Product and Response stay distinct
 * from same-named types such as PurchaseScreen.Product.
 */
object ManageSubscriptionScreen {

    /**
     * Unlike Subscription, the date and source fields here are required, so an entry without
     * next_billing_date fails the whole parse.
     */
    @JsonClass(generateAdapter = true)
    data class FutureAccess(
        @Json(name = "name") val name: String,
        @Json(name = "name_line2") val nameLine2: String?,
        @Json(name = "description_title") val descriptionTitle: String,
        @Json(name = "info") val info: String,
        @Json(name = "start_date") val startDate: String,
        @Json(name = "next_billing_date") val nextBillingDate: String,
        @Json(name = "purchased_from") val purchasedFrom: String,
        @Json(name = "platform") val platform: String,
        @Json(name = "items") val items: List<String>,
    )

    @JsonClass(generateAdapter = true)
    data class Message(
        @Json(name = "title") val title: String,
        @Json(name = "description") val description: String,
        @Json(name = "type") val type: String,
    )

    /**
     * Both fields are required strings, and duration is kept as sent rather than parsed.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "id") val id: String,
        @Json(name = "duration") val duration: String,
    )

    /**
     * This is the type to request from Moshi. The four lists are non-null, so each key must be
     * present, even as an empty array.
     */
    @JsonClass(generateAdapter = true)
    data class Response(
        @Json(name = "message") val message: Message?,
        @Json(name = "allowed_purchase") val allowedPurchase: Boolean,
        @Json(name = "parent_id") val parentId: String?,
        @Json(name = "subscriber_cohort") val subscriberCohort: String?,
        @Json(name = "subscribed_via_current_platform") val subscribedViaCurrentPlatform: Boolean,
        @Json(name = "subscribed_via_current_app") val subscribedViaCurrentApp: Boolean,
        @Json(name = "subscriptions") val subscriptions: List<Subscription>,
        @Json(name = "school_subscriptions") val schoolSubscriptions: List<SchoolSubscription>,
        @Json(name = "future_access") val futureAccess: List<FutureAccess>,
        @Json(name = "replacement_modes") val replacementModes: List<ReplacementMode>
    )

    @JsonClass(generateAdapter = true)
    data class SchoolSubscription(
        @Json(name = "name") val name: String,
        @Json(name = "name_line2") val nameLine2: String?,
        @Json(name = "description_title") val descriptionTitle: String,
        @Json(name = "child") val child: String,
        @Json(name = "items") val items: List<String>
    )

    /**
     * Some JSON keys map to differently named properties: is_web_trial to isTrial,
     * has_scheduled_cancellation to isCancelled and crossgrading_details to crossGrade. The
     * products list holds PurchaseScreen.Product, not the Product declared above.
     */
    @JsonClass(generateAdapter = true)
    data class Subscription(
        @Json(name = "id") val id: String?,
        @Json(name = "name") val name: String,
        @Json(name = "trial_text") val trialText: String?,
        @Json(name = "description_title") val descriptionTitle: String,
        @Json(name = "current_product") val currentProduct: String?,
        @Json(name = "info") val info: String?,
        @Json(name = "next_billing_date") val nextBillingDate: String?,
        @Json(name = "expiry_date") val expiryDate: String?,
        @Json(name = "crossgrading_details") val crossGrade: String?,
        @Json(name = "purchased_from") val purchasedFrom: String,
        @Json(name = "platform") val platform: String,
        @Json(name = "is_web_trial") val isTrial: Boolean,
        @Json(name = "has_scheduled_cancellation") val isCancelled: Boolean,
        @Json(name = "items") val items: List<String>,
        @Json(name = "products") val products: List<PurchaseScreen.Product>?,
        @Json(name = "scheduled_product") val scheduledProduct : String?
    )
}
