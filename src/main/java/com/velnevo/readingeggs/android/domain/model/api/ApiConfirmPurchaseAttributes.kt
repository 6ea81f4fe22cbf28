/*
 * Holds the fields sent to confirm a purchase: the purchase token and subscription id, which are
 * required, plus an optional student first name and birth year.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiConfirmPurchaseAttributes(
    @Json(name = "purchase-token") val purchaseToken: String,
    @Json(name = "subscription-id") val subscriptionSku: String,
    @Json(name = "student-first-name") val studentFirstName: String? = null,
    @Json(name = "student-year-of-birth") val studentYearOfBirth: Int? = null
)
