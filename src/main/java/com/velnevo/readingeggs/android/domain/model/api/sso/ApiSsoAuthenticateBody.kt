/*
 * Holds seven required strings for a JSON body. Most Kotlin names map to snake_case keys, and
 * identityProvider maps to the short key idp.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSsoAuthenticateBody(
    val username: String,
    val password: String,
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "client_secret")
    val clientSecret: String,
    @Json(name = "grant_type")
    val grantType: String,
    @Json(name = "idp")
    val identityProvider: String,
    @Json(name = "scope")
    val scope: String,
)
