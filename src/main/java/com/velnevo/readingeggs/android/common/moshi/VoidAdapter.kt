/*
 * Moshi adapter for Void: it reads and discards any JSON value and always writes JSON null, so a
 * Void-typed value carries no data either way.
 */
package com.velnevo.readingeggs.android.common.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class VoidAdapter : JsonAdapter<Void>() {
    @FromJson
    override fun fromJson(reader: JsonReader): Void? {
        // skipValue consumes the whole value, including nested objects or arrays, so the reader is
        // left at the next token.
        reader.skipValue()
        return null
    }

    @ToJson
    override fun toJson(
        writer: JsonWriter,
        value: Void?,
    ) {
        writer.nullValue()
    }
}
