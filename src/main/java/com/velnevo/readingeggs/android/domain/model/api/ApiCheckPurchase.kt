/*
 * One purchase record, with the order ID, the purchase token and the subscription SKU under the
 * hyphenated JSON keys.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCheckPurchase(
    @Json(name = "id") val orderId: String,
    @Json(name = "purchase-token") val purchaseToken: String,
    @Json(name = "subscription-id") val subscriptionSku: String,
)
