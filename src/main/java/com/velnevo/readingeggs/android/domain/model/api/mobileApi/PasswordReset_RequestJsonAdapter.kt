/*
 * Reads and writes PasswordReset.Request with one string adapter, matching only the email key and
 * skipping all other keys.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PasswordReset_RequestJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordReset.Request>() {
    private val stringAdapter: JsonAdapter<String?>
    private val options: JsonReader.Options

    init {
        options = JsonReader.Options.of("email")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "email")
    }

    override fun fromJson(reader: JsonReader): PasswordReset.Request {
        reader.beginObject()
        var email: String? = null

        while (reader.hasNext()) {
            val index = reader.selectName(options)
            // If email appears more than once, each value is read in turn and the last one wins.
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    // An explicit JSON null for email fails at once, because the property is a
                    // non-null String.
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
            }
        }

        reader.endObject()
        // Reaching this point with email still null means the key never appeared, since a null
        // value already threw inside the loop. A missing key is therefore reported separately from
        // a null value.
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        } else {
            return PasswordReset.Request(email)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PasswordReset.Request?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("email")
            stringAdapter.toJson(writer, value_.email)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 43 is the exact length of the fixed label.
        return buildString(43) { append("GeneratedJsonAdapter(PasswordReset.Request)") }
    }
}
