/*
 * Converts SetNewPassword.Request to and from a JSON object whose "password" and
 * "password-confirmation" keys are both required strings. fromJson reads the keys in whatever
 * order they arrive, puts each value in a nullable local, and builds the request only after the
 * object is closed. toJson writes both keys in a fixed order through the one shared string
 * adapter. A JSON null value or a missing key ends in an exception, never in a partial request.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetNewPassword_RequestJsonAdapter(moshi: Moshi) : JsonAdapter<SetNewPassword.Request>() {
    /**
     * Each name's index here picks the when branch below: 0 is password and 1 is
     * password-confirmation, so reordering this list swaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password", "password-confirmation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "password")

    override fun fromJson(reader: JsonReader): SetNewPassword.Request {
        var password: String? = null
        var passwordConfirmation: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)

                1 -> passwordConfirmation = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("passwordConfirmation", "password-confirmation", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next loop pass would
                    // read the stray value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys leave the locals null, so {"password":"a"} throws here for
        // passwordConfirmation.
        return SetNewPassword.Request(
                password
                    ?: throw Util.missingProperty("password", "password", reader),
                passwordConfirmation
                    ?: throw Util.missingProperty("passwordConfirmation", "password-confirmation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SetNewPassword.Request?) {
        if (value_ == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)

        writer.name("password-confirmation")
        stringAdapter.toJson(writer, value_.passwordConfirmation)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("SetNewPassword.Request").append(')') }
}
