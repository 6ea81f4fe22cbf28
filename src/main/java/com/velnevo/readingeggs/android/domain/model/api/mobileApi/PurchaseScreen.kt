/*
 * Data classes that mirror the purchase-screen JSON reply, each field tied to its snake_case key
 * through @Json so the Kotlin name can differ, as crossGradeText does for crossgrading_details.
 * Response is the root and holds an optional Message, a list of SubscriptionGroup entries that
 * each carry their own Product list, and replacement modes. With generateAdapter set, Moshi reads
 * these through per-class adapters such as PurchaseScreen_MessageJsonAdapter, which reject absent
 * or null values for the non-nullable fields.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class PurchaseScreen {
    /**
     * Only message and subscriberCohort may be null or absent in the JSON; allowedPurchase and
     * both lists must be present and non-null.
     */
    @JsonClass(generateAdapter = true)
    data class Response(
        @Json(name = "message") val message: Message?,
        @Json(name = "allowed_purchase") val allowedPurchase: Boolean,
        @Json(name = "subscription_groups") val subscriptionGroups: List<SubscriptionGroup>,
        @Json(name = "subscriber_cohort") val subscriberCohort: String?,
        @Json(name = "replacement_modes") val replacementModes: List<ReplacementMode>,
    )

    @JsonClass(generateAdapter = true)
    data class Message(
        @Json(name = "title") val title: String,
        @Json(name = "description") val description: String,
        @Json(name = "type") val type: String,
    )

    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "base_plan_id") val basePlanId: String,
        @Json(name = "duration") val duration: String,
        @Json(name = "product_id") val productId: String,
    )

    @JsonClass(generateAdapter = true)
    data class SubscriptionGroup(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "crossgrading_details") val crossGradeText: String?,
        @Json(name = "trial_text") val trialText: String?,
        @Json(name = "can_start_trial") val canStartTrial: Boolean,
        @Json(name = "description_title") val descriptionTitle: String,
        @Json(name = "scheduled_product") val scheduledProduct: String?,
        @Json(name = "subscribed_product") val subscribedProduct: String?,
        @Json(name = "items") val items: List<String>,
        @Json(name = "products") val products: List<Product>,
    )
}
