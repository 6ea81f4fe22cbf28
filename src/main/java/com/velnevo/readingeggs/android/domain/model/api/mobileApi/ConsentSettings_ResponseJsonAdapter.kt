/*
 * Converts a JSON object with a consent settings id and a version to and from
 * ConsentSettings.Response. fromJson reads the keys in any order into locals and builds the
 * response only after the closing brace, so both keys must be present with non-null strings.
 * toJson writes the two keys back in a fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ConsentSettings_ResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConsentSettings.Response>() {
    /**
     * The index of each name here is what selectName returns, so the branch numbers in fromJson
     * must follow this order, and a new key needs a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "settings_id",
        "version",
    )

    /**
     * One String adapter serves both properties; the trailing name only labels the error if Moshi
     * cannot supply an adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "settingsId")

    override fun fromJson(reader: JsonReader): ConsentSettings.Response {
        var settingsId: String? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"settings_id":"a","version":"3","x":1} selects 0, then 1, then -1 for x; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> settingsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "settingsId",
                    "settings_id",
                    reader,
                )
                1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version",
                    "version",
                    reader,
                )
                -1 -> {
                    // On -1 the name has not been consumed yet, so both the name and its value
                    // must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys throw here, after the whole object is consumed; an explicit null has already
        // thrown inside the loop.
        return ConsentSettings.Response(
            settingsId = settingsId ?: throw Util.missingProperty("settingsId", "settings_id", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ConsentSettings.Response?) {
        if (value == null) {
            // Only non-null values are accepted; a caller with a nullable response must wrap this
            // adapter in nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("settings_id")
        stringAdapter.toJson(writer, value.settingsId)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConsentSettings.Response)"
}
