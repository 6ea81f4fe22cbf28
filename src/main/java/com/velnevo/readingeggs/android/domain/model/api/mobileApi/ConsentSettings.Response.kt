/*
 * Holds a response of two required strings, a settings id and a version, read from the JSON
 * members "settings_id" and "version".
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object ConsentSettings {
    @JsonClass(generateAdapter = true)
    data class Response(
        @Json(name = "settings_id")
        val settingsId: String,
        @Json(name = "version")
        val version: String
    )
}
