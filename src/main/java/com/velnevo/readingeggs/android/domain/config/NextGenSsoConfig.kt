/*
 * Holds the base URL and client ID for single sign-on; both are required.
 */
package com.velnevo.readingeggs.android.domain.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NextGenSsoConfig(
    val baseUrl: String,
    val clientId: String,
)
