/*
 * Holds two required token strings, read from access_token and refresh_token.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSsoAuthenticateResponse(
    @Json(name = "access_token")
    val accessToken: String,
    @Json(name = "refresh_token")
    val refreshToken: String,
)
