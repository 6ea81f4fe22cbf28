/*
 * Wraps CookieSubscriptionPurchase entries under a purchases key, so several purchases go in one
 * JSON object.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CookieSubscriptionPurchaseBody(
    @Json(name = "purchases") val purchaseList: List<CookieSubscriptionPurchase>
)
