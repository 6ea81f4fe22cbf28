/*
 * Holds the Moshi model for a subscription product: two required strings, a base plan id and a
 * product id.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionProduct(
    @Json(name = "base_plan_id")
    val basePlanId: String,
    @Json(name = "product_id")
    val productId: String
)
