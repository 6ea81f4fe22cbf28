/*
 * Holds a server reply: a required success flag and an optional error heading and reason, which
 * JSON reads from ok, heading and reason.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse(
    @Json(name = "ok") val isSuccessful: Boolean,
    @Json(name = "heading") val errorHeading: String?,
    @Json(name = "reason") val errorReason: String?
)
