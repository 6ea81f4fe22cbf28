/*
 * Reads and writes JwtBody as a JSON object with an object-valued "data" key and a numeric "exp"
 * key. Parsing sends "data" to the JwtBodyData adapter obtained from Moshi and "exp" to Moshi's
 * long adapter, storing each in a nullable local. JwtBody is built only after endObject, so both
 * keys are required and may appear in any order. Writing emits data first, then exp.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JwtBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JwtBody>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "exp")

    /**
     * Error messages call this property "data_", even though both the key and the property are
     * named "data".
     */
    private val jwtBodyDataAdapter: JsonAdapter<JwtBodyData> =
        moshi.adapter(JwtBodyData::class.java, emptySet(), "data")
    /**
     * exp must be a JSON integer that fits in a Long.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "exp")

    override fun fromJson(
        reader: JsonReader
    ): JwtBody {

        var data: JwtBodyData? = null
        var exp: Long? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null "data" fails here instead of yielding a JwtBody with no data.
                    data = jwtBodyDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "data_",
                            "data",
                            reader
                        )
                }
                1 -> exp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "exp",
                        "exp",
                        reader
                    )
                -1 -> {
                    // Keys other than "data" and "exp", such as "iat", are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Either key missing throws, so {"exp":10} on its own fails on "data_".
        return JwtBody(
            data = data
                ?: throw Util.missingProperty(
                    "data_",
                    "data",
                    reader
                ),
            exp = exp
                ?: throw Util.missingProperty(
                    "exp",
                    "exp",
                    reader
                )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: JwtBody?
    ) {
        // A null JwtBody cannot be written unless the adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        jwtBodyDataAdapter.toJson(writer, value_.data)
        writer.name("exp")
        longAdapter.toJson(writer, value_.exp)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(29) { append("GeneratedJsonAdapter(JwtBody)") }
}
