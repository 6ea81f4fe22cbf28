/*
 * Describes one purchase for Moshi, mapping Kotlin properties to hyphenated JSON keys such as
 * purchase-token and order-id.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CookieSubscriptionPurchase(
    @Json(name = "sku") val sku: String,
    @Json(name = "purchase-token") val purchaseToken: String,
    @Json(name = "order-id") val orderId: String
)
