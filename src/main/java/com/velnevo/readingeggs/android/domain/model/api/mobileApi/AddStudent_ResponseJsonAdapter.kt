/*
 * Converts AddStudent.Response to and from a JSON object that holds one required integer "id",
 * read and written through a primitive Int adapter. fromJson skips every other member and throws
 * if "id" is null or never appears; toJson writes only the id.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class AddStudent_ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddStudent.Response>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): AddStudent.Response {
        reader.beginObject()
        // Nullable so that an id of 0 still counts as present; only a member that was never seen
        // leaves this null.
        var id: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> {
                     // The same "id" name is passed twice because the Kotlin property and the JSON
                     // member share it.
                     id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddStudent.Response(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddStudent.Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(AddStudent.Response)")
    }
}
