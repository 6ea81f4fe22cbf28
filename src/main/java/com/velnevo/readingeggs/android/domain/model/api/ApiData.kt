package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A single resource element of an API response: its [attributes] of type [T],
 * its [type], an optional [id] and optional [relationships].
 */
@JsonClass(generateAdapter = true)
data class ApiData<T>(
    @Json(name = "attributes") val attributes: T,
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String? = null,
    @Json(name = "relationships") val relationships: Map<String, ApiRelationship>? = null
)
