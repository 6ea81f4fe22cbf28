/*
 * Converts AddStudent.Request to and from a JSON object with "first-name" and "year-of-birth"
 * members, using a String adapter for the name and a primitive Int adapter for the year. fromJson
 * accepts the members in any order and ignores unknown ones, and when a member repeats it keeps
 * the last value. Both members are required: a null value throws during the scan, and a member
 * that never appears throws after the object closes.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class AddStudent_RequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddStudent.Request>() {
    private val options: JsonReader.Options = JsonReader.Options.of("first-name",
        "year-of-birth")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "firstName")

    /**
     * Int::class.javaPrimitiveType is non-null for Int, so the !! cannot fail; it picks the
     * primitive int type rather than the boxed one.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "yearOfBirth")

    override fun fromJson(reader: JsonReader): AddStudent.Request {
        reader.beginObject()
        var firstName: String? = null
        // Kept as a boxed Int? so that "not yet seen" (null) stays distinct from every real year,
        // 0 included.
        var yearOfBirth: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> {
                     firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                        "first-name", reader)
                }
                 1 -> {
                     yearOfBirth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yearOfBirth",
                        "year-of-birth", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"first-name":"A"} reaches here with yearOfBirth still null and throws
        // missingProperty for yearOfBirth.
        return AddStudent.Request(
            firstName = firstName ?: throw Util.missingProperty("firstName", "first-name", reader),
            yearOfBirth = yearOfBirth ?: throw Util.missingProperty("yearOfBirth", "year-of-birth", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddStudent.Request?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first-name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("year-of-birth")
        intAdapter.toJson(writer, value_.yearOfBirth)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(AddStudent.Request)")
    }
}
