/*
 * Models a JSON object whose purchases key holds an array of Purchase records, each with three
 * strings under hyphenated keys.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class GoogleSubscriptionCheck {

    @JsonClass(generateAdapter = true)
    data class Request(@Json(name = "purchases") val purchases: Array<Purchase>) {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Request

            // Data classes compare array properties by reference, so this compares elements with
            // Purchase.equals, field by field and in order; hashCode hashes the same content.
            if (!purchases.contentEquals(other.purchases)) return false

            return true
        }

        override fun hashCode(): Int {
            return purchases.contentHashCode()
        }
    }


    @JsonClass(generateAdapter = true)
    data class Purchase(
        @Json(name = "id") val id: String,
        @Json(name = "purchase-token") val purchaseToken: String,
        @Json(name = "subscription-id") val subscriptionId: String
    )
}
