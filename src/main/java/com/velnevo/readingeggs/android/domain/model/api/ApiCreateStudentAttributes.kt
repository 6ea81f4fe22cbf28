/*
 * Holds the fields for creating a student. All three are optional, and withTrial defaults to false
 * when it is not given.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateStudentAttributes(
    @Json(name = "first-name") val firstName: String? = null,
    @Json(name = "year-of-birth") val yearOfBirth: Int? = null,
    @Json(name = "with-trial") val withTrial: Boolean? = false
)
