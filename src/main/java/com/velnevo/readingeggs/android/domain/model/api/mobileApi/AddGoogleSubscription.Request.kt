/*
 * Holds a request body of two required strings, written under the hyphenated JSON names
 * "purchase-token" and "subscription-id".
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object AddGoogleSubscription {
    @JsonClass(generateAdapter = true)
    data class Request(
        @Json(name = "purchase-token")
        val purchaseToken: String,
        @Json(name = "subscription-id")
        val subscriptionId: String
    )
}
