/*
 * Converts ApiCheckPurchase to and from a JSON object keyed "id", "purchase-token" and
 * "subscription-id". One String adapter reads all three values. In fromJson, selectName maps each
 * key to index 0, 1 or 2, or to -1 for anything else, and the matching branch fills a nullable
 * local. After endObject, each local must be set, or missingProperty throws. Error messages give
 * both the Kotlin name and the JSON key, for example orderId and id. toJson writes the three keys
 * in the same order as the options table.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCheckPurchaseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCheckPurchase>() {
    /**
     * The order here must match the branches in fromJson: 0 is id, 1 is purchase-token and 2 is
     * subscription-id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "purchase-token",
            "subscription-id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "orderId")

    /**
     * 38 = 21 + 16 for "ApiCheckPurchase" + 1.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ApiCheckPurchase").append(')') }

    override fun fromJson(reader: JsonReader): ApiCheckPurchase {
        var orderId: String? = null
        var purchaseToken: String? = null
        var subscriptionSku: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three fields throws at once instead of leaving the
                // local unset.
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                        "id", reader)
                1 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "purchaseToken", "purchase-token", reader)
                2 -> subscriptionSku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subscriptionSku", "subscription-id", reader)
                -1 -> {
                    // Skipping the name and then the value keeps the reader in step for the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with only "id" and "purchase-token" fails here because subscriptionSku is
        // still null.
        return ApiCheckPurchase(
            orderId = orderId ?: throw Util.missingProperty("orderId", "id", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
                    "purchase-token", reader),
            subscriptionSku = subscriptionSku ?: throw Util.missingProperty("subscriptionSku",
                    "subscription-id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCheckPurchase?) {
        // A null argument is rejected; callers that allow null must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("purchase-token")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.name("subscription-id")
        stringAdapter.toJson(writer, value.subscriptionSku)
        writer.endObject()
    }
}
