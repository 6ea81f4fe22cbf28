/*
 * Holds a request body with one field, mobilePlatform, which defaults to "android" when the caller
 * or the JSON leaves it out.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object AddTrialSubscription {
    @JsonClass(generateAdapter = true)
    data class Request(
        @Json(name = "mobile-platform")
        val mobilePlatform: String = "android"
    )
}
