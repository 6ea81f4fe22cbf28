/*
 * Declares the request envelope that a generated Moshi adapter writes and reads: one
 * Shared.Data<T> with an optional id and meta.
 */
package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object Request {
    @JsonClass(generateAdapter = true)
    data class Body<out T, out J> (
        @Json(name="data")
        val data: Shared.Data<T>,

        @Json(name="id")
        val id: String? = null,

        @Json(name="meta")
        val meta: J? = null,
    )
}
