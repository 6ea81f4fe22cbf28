/*
 * Wraps a single required email string as a JSON request body.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class PasswordReset {
    @JsonClass(generateAdapter = true)
    data class Request(
        @Json(name = "email") val email: String
    )
}
