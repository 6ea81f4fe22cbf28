/*
 * Reads and writes NextGenSsoConfig as a JSON object with the keys "baseUrl" and "clientId".
 * fromJson walks the object once and stores each known key in a local variable. It skips unknown
 * keys and builds the config only after the object closes. A JSON null or a missing key makes it
 * throw, so a config is never built half filled. toJson writes the two keys back in a fixed order
 * through the same String adapter.
 */
package com.velnevo.readingeggs.android.domain.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NextGenSsoConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NextGenSsoConfig>() {
    /**
     * The indexes here are the branch numbers in fromJson's when, so reordering the names means
     * changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("baseUrl", "clientId")

    /**
     * One String adapter serves both properties; "baseUrl" only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "baseUrl")

    /**
     * The capacity 38 is the exact length: 21 for "GeneratedJsonAdapter(", plus 16 for the class
     * name, plus 1 for ')'.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("NextGenSsoConfig").append(')') }

    override fun fromJson(reader: JsonReader): NextGenSsoConfig {
        var baseUrl: String? = null
        var clientId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> baseUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "baseUrl", "baseUrl", reader)
                1 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clientId", "clientId", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so it must be skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are found here rather than in the loop, because any key may come last.
        return NextGenSsoConfig(
            baseUrl = baseUrl ?: throw Util.missingProperty("baseUrl", "baseUrl", reader),
            clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NextGenSsoConfig?) {
        if (value == null) {
            // Null needs the nullSafe() wrapper instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value.baseUrl)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.endObject()
    }
}
