/*
 * Models the JSON body of an SSO token refresh request: callers supply the refresh token and
 * identity provider, while grant type and scope have default values.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSsoRefreshTokenBody(
    @Json(name = "refresh_token")
    val refreshToken: String,
    @Json(name = "idp")
    val identityProvider: String,
    @Json(name = "grant_type")
    val grantType: String = "refresh_token",
    @Json(name = "scope")
    val scope: String = "acme"
)
