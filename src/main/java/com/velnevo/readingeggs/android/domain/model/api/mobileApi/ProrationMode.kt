/*
 * Holds two product id strings and an integer mode, all required, read from snake_case JSON keys.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProrationMode(
        @Json(name = "current_product_id") val currentProductId: String,
        @Json(name = "new_product_id") val newProductId: String,
        @Json(name = "proration_mode") val prorationMode: Int,
)
