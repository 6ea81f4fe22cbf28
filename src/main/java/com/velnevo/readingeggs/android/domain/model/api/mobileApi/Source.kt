/*
 * Holds the Moshi model for a source entry: a required name string and a required integer
 * position.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class Sources {

    @JsonClass(generateAdapter = true)
    data class Source(
        @Json(name = "name")
        val name: String,
        @Json(name = "position")
        val position: Int
    )

}
