/*
 * Holds the request body for a new password and its confirmation, which Moshi names password and
 * password-confirmation.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class SetNewPassword {
    @JsonClass(generateAdapter = true) data class Request(
        @Json(name = "password") val password: String,
        @Json(name = "password-confirmation") val passwordConfirmation: String,
    )
}
