package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes Student.Response as a JSON object with an optional "program_level" object and a
 * required "name" string. fromJson matches keys by their index in options and stores the values in
 * nullable locals. program_level is taken as read, so a JSON null and an absent key both leave it
 * null. name must be present and non-null. The nested object goes through the adapter Moshi
 * supplies for PersonalisedOnboarding.Response, and toJson always writes both keys.
 */
class Student_ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Student.Response>() {
    private val options: JsonReader.Options = JsonReader.Options.of("program_level", "name")

    private val nullableResponseAdapter: JsonAdapter<PersonalisedOnboarding.Response?> =
        moshi.adapter(PersonalisedOnboarding.Response::class.java, emptySet(), "programLevel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): Student.Response {
        var programLevel: PersonalisedOnboarding.Response? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here, unlike name, so a later duplicate key can reset programLevel
                // to null.
                0 -> programLevel = nullableResponseAdapter.fromJson(reader)

                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only name is checked, so {"name":"x"} yields a Response with a null programLevel and the
        // name "x".
        return Student.Response(
                programLevel,
                name
                    ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Student.Response?) {
        if (value_ == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("program_level")
        // The nested adapter gets the value even when it is null, so that adapter decides how a
        // null is written.
        nullableResponseAdapter.toJson(writer, value_.programLevel)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(").append("Student.Response").append(')') }
}
