/*
 * Holds four required strings, each read from the JSON key of the same name.
 */
package com.velnevo.readingeggs.android.domain.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SsoConfig(
    val baseUrl: String,
    val clientId: String,
    val clientSecret: String,
    val identityProvider: String,
)
