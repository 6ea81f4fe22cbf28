/*
 * Reads and writes JwtBodyData as a JSON object with two required string keys, "id" and "type".
 * fromJson matches each name against a prepared options table and keeps the last value seen for
 * each key. After endObject it checks that both keys were present. toJson writes id, then type,
 * and Moshi supplies this adapter to JwtBodyJsonAdapter for the nested "data" object.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JwtBodyDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JwtBodyData>() {
    /**
     * Index 0 is "id" and index 1 is "type", which matches the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(
        reader: JsonReader
    ): JwtBodyData {

        var id: String? = null
        var type: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws immediately and is not treated as absent.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                -1 -> {
                    // Extra fields in the object, such as "role", are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Either key missing throws, so {"id":"a"} on its own fails on type.
        return JwtBodyData(
            id = id
                ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader
                ),
            type = type
                ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader
                )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: JwtBodyData?
    ) {
        // A null value is refused here, so nullable use needs nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) { append("GeneratedJsonAdapter(JwtBodyData)") }
}
