/*
 * Holds the three strings of a single sign-on authenticate reply; each is required and read from a
 * snake_case JSON key.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NextGenSsoAuthenticateResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "login_uri") val loginUri: String
)
