package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes Sources.Source as a JSON object with a required "name" string and a required
 * "position" integer. fromJson matches each key by its index in options and keeps the values in
 * nullable locals. Only after endObject does it build the Source, throwing if either value is
 * still unset. toJson writes name first, then position. It keeps one adapter per value type, and
 * both come from the Moshi instance passed to the constructor.
 */
class Sources_SourceJsonAdapter(moshi: Moshi) : JsonAdapter<Sources.Source>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "position")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * fromJson on this adapter returns a nullable Int, which is why each read below checks for a
     * JSON null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "position")

    override fun fromJson(reader: JsonReader): Sources.Source {
        var name: String? = null
        var position: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                // "position": null throws at once, while a missing position key is caught only
                // when the Source is built.
                1 -> position = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Keys may arrive in any order, because values are matched by name, not by their place in
        // the input.
        return Sources.Source(
                name
                    ?: throw Util.missingProperty("name", "name", reader),
                position
                    ?: throw Util.missingProperty("position", "position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Sources.Source?) {
        if (value_ == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("position")
        intAdapter.toJson(writer, value_.position)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(").append("Sources.Source").append(')') }
}
