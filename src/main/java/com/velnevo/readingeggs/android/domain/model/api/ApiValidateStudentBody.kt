/*
 * Moshi's generated adapter maps this student payload to snake_case JSON keys, and
 * subscriptionName takes its default when a caller omits it.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiValidateStudentBody(
    @Json(name = "first_name") val studentFirstName: String,
    @Json(name = "year_of_birth") val studentYearOfBirth: String,
    @Json(name = "subscription_name") val subscriptionName: String = ""
)
