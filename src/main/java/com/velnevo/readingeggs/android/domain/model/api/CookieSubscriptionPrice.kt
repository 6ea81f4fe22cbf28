/*
 * One price decoded by Moshi, with the amount kept as a string and paired with the JSON currency
 * field.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CookieSubscriptionPrice(
    @Json(name = "price") val price: String,
    @Json(name = "currency") val currencyCode: String
)
