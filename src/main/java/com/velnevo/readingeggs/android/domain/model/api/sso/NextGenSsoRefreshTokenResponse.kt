package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Same token pair as the authenticate response, without login_uri; both fields are required.
 */
@JsonClass(generateAdapter = true)
data class NextGenSsoRefreshTokenResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String
)
