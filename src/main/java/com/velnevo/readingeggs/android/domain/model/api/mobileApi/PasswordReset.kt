package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import l9.Json
import l9.JsonClass

class PasswordReset {
    /**
     * email is non-null with no default, so it must always be present.
     */
    @JsonClass(generateAdapter = true)
    data class Request(
        @Json(name = "email") val email: String
    )
}
