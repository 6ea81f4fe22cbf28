/*
 * Models JSON response envelopes with generated Moshi adapters: a list response, a single-resource
 * response and an error entry. ArrayData and Data hold Kotlin arrays, whose built-in equals and
 * hashCode compare identity. Each of them therefore overrides both methods to compare arrays
 * element by element, so decoded responses with equal contents are equal.
 */
package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("unused")
object Response {
    @JsonClass(generateAdapter = true)
    data class ArrayData<T, out J> (
        @Json(name="data")
        val data: Array<Shared.Data<T>>?,

        @Json(name="errors")
        val errors: Array<Error>?,

        @Json(name="meta")
        val meta: J?,
    ) {
        // Arrays are compared by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ArrayData<*, *>

            // Two null arrays match, and a null array never matches a non-null one. Two non-null
            // arrays match only when contentEquals finds equal elements in the same order.
            if (data != null) {
                if (other.data == null) return false
                if (!data.contentEquals(other.data)) return false
            } else if (other.data != null) return false
            if (errors != null) {
                if (other.errors == null) return false
                if (!errors.contentEquals(other.errors)) return false
            } else if (other.errors != null) return false
            if (meta != other.meta) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same fields that equals checks, using content hashes for arrays so
            // equal instances hash alike; null counts as 0.
            var result = data?.contentHashCode() ?: 0
            result = 31 * result + (errors?.contentHashCode() ?: 0)
            result = 31 * result + (meta?.hashCode() ?: 0)
            return result
        }
    }

    @JsonClass(generateAdapter = true)
    data class Data<out T, out J> (
        @Json(name="data")
        val data: Shared.Data<T>?,

        @Json(name="errors")
        val errors: Array<Error>?,

        @Json(name="meta")
        val meta: J?,
    ) {
        // Errors are compared by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Data<*, *>

            // data is a single Shared.Data, so its own equals is used instead of a content
            // comparison.
            if (data != other.data) return false
            if (errors != null) {
                if (other.errors == null) return false
                if (!errors.contentEquals(other.errors)) return false
            } else if (other.errors != null) return false
            if (meta != other.meta) return false

            return true
        }

        override fun hashCode(): Int {
            var result = data?.hashCode() ?: 0
            result = 31 * result + (errors?.contentHashCode() ?: 0)
            result = 31 * result + (meta?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Every field is nullable, so an error entry missing any of status, title or detail still
     * decodes.
     */
    @JsonClass(generateAdapter = true)
    data class Error (
        @Json(name="status")
        val status: String?,

        @Json(name="title")
        val title: String?,

        @Json(name="detail")
        val detail: String?,
    )
}
