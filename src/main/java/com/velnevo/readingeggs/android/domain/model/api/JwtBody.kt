/*
 * Immutable pairing of JwtBodyData with a Long exp, serialised through Moshi.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JwtBody(
    val data: JwtBodyData,
    val exp: Long,
)
