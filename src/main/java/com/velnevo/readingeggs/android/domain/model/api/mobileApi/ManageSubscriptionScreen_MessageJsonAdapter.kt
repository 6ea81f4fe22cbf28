/*
 * Converts between ManageSubscriptionScreen.Message and a JSON object with the keys title,
 * description and type. fromJson walks the object one key at a time, matching names against a
 * fixed options table and reading every value with one shared String adapter. toJson writes the
 * three keys back in the same order. All three are required on read: an explicit JSON null fails
 * as soon as it is read, and an absent key fails after the whole object has been read.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ManageSubscriptionScreen_MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ManageSubscriptionScreen.Message>() {
    /**
     * The position of each name is what selectName returns, and it must match the when branches in
     * fromJson: title is 0, description 1, type 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * The capacity of 54 is the exact length of the text built: 21 characters of prefix, 32 for
     * the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ManageSubscriptionScreen.Message").append(')')
    }

    public override fun fromJson(reader: JsonReader): ManageSubscriptionScreen.Message {
        var title: String? = null
        var description: String? = null
        var type: String? = null
        reader.beginObject()
        while (true) {
            if (!reader.hasNext()) break
            // selectName returns -1 for keys not in options, and those are skipped with their
            // values, so extra fields are ignored. A key that appears twice overwrites the earlier
            // value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing-key checks can only run here, after the loop, because keys may arrive in any
        // order. The first absent property in argument order is the one reported.
        return ManageSubscriptionScreen.Message(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                    reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ManageSubscriptionScreen.Message?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
