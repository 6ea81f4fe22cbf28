/*
 * Holds the JSON shapes for adding a student: the request sends a required first name and an
 * integer year of birth, and the response carries one required integer id.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object AddStudent {
    @JsonClass(generateAdapter = true)
    data class Request(
        @Json(name = "first-name")
        val firstName: String,
        @Json(name = "year-of-birth")
        val yearOfBirth: Int
    )

    @JsonClass(generateAdapter = true)
    data class Response(
        @Json(name = "id")
        val id: Int
    )
}
