/*
 * Groups prices under one locale, with the prices map keyed by JSON object keys that each hold a
 * CookieSubscriptionPrice.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CookieSubscriptionPrices(
    @Json(name = "locale") val locale: String,
    @Json(name = "prices") val prices: Map<String, CookieSubscriptionPrice>
)
