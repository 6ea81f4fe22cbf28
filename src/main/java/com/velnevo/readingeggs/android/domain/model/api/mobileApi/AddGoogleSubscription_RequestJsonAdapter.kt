/*
 * Converts AddGoogleSubscription.Request to and from a JSON object with "purchase-token" and
 * "subscription-id" members, both read and written through one String adapter. fromJson gathers
 * each member into a nullable local while it scans the members in any order, skips unknown ones,
 * and builds the request only after the object is closed. Both fields are mandatory: a JSON null
 * throws at once during the scan, but an absent member throws only after endObject.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class AddGoogleSubscription_RequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddGoogleSubscription.Request>() {
    private val options: JsonReader.Options = JsonReader.Options.of("purchase-token",
        "subscription-id")

    /**
     * One String adapter serves both fields because they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "purchaseToken")

    override fun fromJson(reader: JsonReader): AddGoogleSubscription.Request {
        reader.beginObject()
        var purchaseToken: String? = null
        var subscriptionId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> {
                     // A JSON null throws here with both the Kotlin and the JSON name, instead of
                     // being left to look like a missing member.
                     purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken",
                        "purchase-token", reader)
                }
                 1 -> {
                     subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId",
                        "subscription-id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This point is reached only after the whole object has been read. For example,
        // {"purchase-token":"a"} gets this far and then throws missingProperty for subscriptionId.
        return AddGoogleSubscription.Request(
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken", "purchase-token",
                reader),
            subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscription-id",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddGoogleSubscription.Request?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchase-token")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("subscription-id")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(AddGoogleSubscription.Request)")
    }
}
