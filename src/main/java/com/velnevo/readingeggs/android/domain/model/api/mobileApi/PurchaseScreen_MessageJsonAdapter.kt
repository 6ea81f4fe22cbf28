/*
 * Converts PurchaseScreen.Message to and from JSON with Moshi's streaming reader and writer.
 * fromJson walks the object once, matching each key by index against options and holding values in
 * local nullable vars. It builds the Message only after the object closes, so a missing key can be
 * reported. toJson writes the same three keys in a fixed order through one shared string adapter.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseScreen_MessageJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseScreen.Message>() {
    /**
     * selectName returns 0, 1 or 2 in this key order, so the when branches below depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "description", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * For {"title":"A","x":1,"description":"B","type":"info"} the keys select 0, -1, 1, 2 and the
     * result is Message("A", "B", "info"); a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PurchaseScreen.Message {
        var title: String? = null
        var description: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key that is present throws here, before any later key is read.
                0 ->
                    title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                1 ->
                    description =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader,
                        )
                2 ->
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required checks run only after endObject, so {} fails with missingProperty for
        // title, the first one checked.
        reader.endObject()
        return PurchaseScreen.Message(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description =
                description
                    ?: throw Util.missingProperty(
                        "description",
                        "description",
                        reader,
                    ),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PurchaseScreen.Message?,
    ) {
        // Null is refused here; a caller writing an optional Message needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PurchaseScreen.Message)"
}
