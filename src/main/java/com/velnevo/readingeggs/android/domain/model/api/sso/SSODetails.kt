/*
 * Holds access and refresh tokens, both required, plus a webview URI that may be absent or null.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SSODetails(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "webview_uri") val webviewURI: String?,
)
