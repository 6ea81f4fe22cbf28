/*
 * Holds the Moshi model for a student reply: an optional program level object and a required name
 * string.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class Student {

    @JsonClass(generateAdapter = true)
    data class Response(
        @Json(name = "program_level")
        val programLevel: PersonalisedOnboarding.Response?,
        val name: String
    )
}
