/*
 * Converts a Request to and from a JSON object with one required key, purchases, that holds an
 * array. Moshi's array adapter reads or writes that array and handles each element with the
 * adapter Moshi returns for Purchase, so element checks happen there.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GoogleSubscriptionCheck_RequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleSubscriptionCheck.Request>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "purchases",
    )

    /**
     * Types.arrayOf describes the Java array type Purchase[], which matches the Array property
     * rather than a List.
     */
    private val purchasesAdapter: JsonAdapter<Array<GoogleSubscriptionCheck.Purchase>> = moshi.adapter(
        Types.arrayOf(GoogleSubscriptionCheck.Purchase::class.java),
        emptySet(),
        "purchases",
    )

    override fun fromJson(reader: JsonReader): GoogleSubscriptionCheck.Request {
        var purchases: Array<GoogleSubscriptionCheck.Purchase>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key and an explicit null both fail, while an empty JSON array yields
                // an empty Array and is accepted.
                0 -> purchases = purchasesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "purchases",
                    "purchases",
                    reader,
                )
                -1 -> {
                    // Any key other than purchases is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleSubscriptionCheck.Request(
            purchases = purchases ?: throw Util.missingProperty("purchases", "purchases", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: GoogleSubscriptionCheck.Request?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchases")
        // Empty arrays are still written, which produces "purchases": [].
        purchasesAdapter.toJson(writer, value.purchases)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GoogleSubscriptionCheck.Request)"
}
