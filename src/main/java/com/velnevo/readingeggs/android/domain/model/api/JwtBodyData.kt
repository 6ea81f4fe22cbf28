/*
 * Immutable pair of string id and type, serialised through Moshi.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JwtBodyData(
    val id: String,
    val type: String,
)
