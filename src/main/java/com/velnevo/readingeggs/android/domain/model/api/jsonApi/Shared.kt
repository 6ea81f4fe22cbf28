/*
 * Holds the resource shapes that the adapters read and write: Data wraps attributes of type T with
 * a type, an id and a map of named relationships, and each Relationship points to one
 * RelationshipData.
 */
package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A namespace for shared data structures used in JSON API object.
 * */
public object Shared {

    /**
     * Only id and relationships have default values, so only those two are tracked by the bit mask
     * in Shared_DataJsonAdapter; absent attributes and type are passed as null.
     */
    @JsonClass(generateAdapter = true)
    public data class Data<out T>(
        @Json(name = "attributes") val attributes: T?,
        @Json(name = "type") val type: String?,
        @Json(name = "id") val id: String? = null,
        @Json(name = "relationships") val relationships: Map<String, Relationship>? = null
    )

    @JsonClass(generateAdapter = true)
    public data class RelationshipData(
        @Json(name = "id") val id: String,
        @Json(name = "type") val type: String
    )

    @JsonClass(generateAdapter = true)
    public data class Relationship(
        @Json(name = "data") val data: RelationshipData?
    )
}
