/*
 * Converts SsoConfig to and from a JSON object with Moshi. fromJson reads the keys in whatever
 * order they arrive into nullable locals, using the one shared String adapter. Once the object is
 * closed it requires all four values and builds the data class. toJson writes the same four keys
 * in a fixed order. If a key appears twice, the last value wins.
 */
package com.velnevo.readingeggs.android.domain.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SsoConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SsoConfig>() {

    /**
     * The when branches in fromJson use the indexes 0 to 3 of these names in this order.
     * Reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("baseUrl", "clientId",
            "clientSecret", "identityProvider")

    /**
     * One String adapter serves all four fields. The name passed here only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "baseUrl")

    override fun fromJson(reader: JsonReader): SsoConfig? {
        reader.beginObject()
        var baseUrl: String? = null
        var clientId: String? = null
        var clientSecret: String? = null
        var identityProvider: String? = null
        while (reader.hasNext()) {
            // selectName gives the index of a listed key, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // The name of an unknown key and its value are both still pending on the
                    // reader. Skipping only one would leave the next selectName on the wrong
                    // token.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    baseUrl = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null fails here, before the missing-key
                    // checks below run.
                    if (baseUrl == null) {
                        throw Util.unexpectedNull("baseUrl", "baseUrl", reader)
                    }
                }
                1 -> {
                    clientId = stringAdapter.fromJson(reader)
                    if (clientId == null) {
                        throw Util.unexpectedNull("clientId", "clientId", reader)
                    }
                }
                2 -> {
                    clientSecret = stringAdapter.fromJson(reader)
                    if (clientSecret == null) {
                        throw Util.unexpectedNull("clientSecret", "clientSecret", reader)
                    }
                }
                3 -> {
                    identityProvider = stringAdapter.fromJson(reader)
                    if (identityProvider == null) {
                        throw Util.unexpectedNull("identityProvider", "identityProvider", reader)
                    }
                }
            }
        }
        // The closing brace is consumed before validation, so after a successful read the reader
        // sits past this object.
        reader.endObject()
        // Each required key that never appeared throws. For the input {} the baseUrl check fails
        // first.
        if (baseUrl == null) {
            throw Util.missingProperty("baseUrl", "baseUrl", reader)
        }
        if (clientId == null) {
            throw Util.missingProperty("clientId", "clientId", reader)
        }
        if (clientSecret == null) {
            throw Util.missingProperty("clientSecret", "clientSecret", reader)
        }
        if (identityProvider == null) {
            throw Util.missingProperty("identityProvider", "identityProvider", reader)
        }
        return SsoConfig(baseUrl, clientId, clientSecret, identityProvider)
    }

    override fun toJson(writer: JsonWriter, value: SsoConfig?) {
        // A null value is not written as JSON null. The exception points callers to the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value.baseUrl)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("clientSecret")
        stringAdapter.toJson(writer, value.clientSecret)
        writer.name("identityProvider")
        stringAdapter.toJson(writer, value.identityProvider)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 31 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 9 for SsoConfig and 1 for ")".
        return buildString ( 31 ) {
            append("GeneratedJsonAdapter(").append("SsoConfig").append(')')
        }
    }
}
