/*
 * Reads and writes one Purchase as a JSON object with the keys id, purchase-token and
 * subscription-id, all required strings. fromJson gathers the three values into locals while
 * scanning keys in any order, skips unknown keys, and constructs the Purchase only once the object
 * closes. toJson emits the keys in a fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GoogleSubscriptionCheck_PurchaseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleSubscriptionCheck.Purchase>() {
    /**
     * The position of each name drives the when branches in fromJson: id is 0, purchase-token is
     * 1, subscription-id is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "purchase-token",
        "subscription-id",
    )

    /**
     * Shared by all three properties, because each one is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): GoogleSubscriptionCheck.Purchase {
        var id: String? = null
        var purchaseToken: String? = null
        var subscriptionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any key throws at once, naming both the Kotlin property and the
                // JSON key; if a key repeats, the last value wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                1 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "purchaseToken",
                    "purchase-token",
                    reader,
                )
                2 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subscriptionId",
                    "subscription-id",
                    reader,
                )
                -1 -> {
                    // Unknown keys are dropped whole, so {"id":"1","extra":[1,2]} skips the entire
                    // array before reading on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with only id and purchase-token gets through the loop but throws
        // missingProperty for subscriptionId here.
        return GoogleSubscriptionCheck.Purchase(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken", "purchase-token", reader),
            subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscription-id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: GoogleSubscriptionCheck.Purchase?) {
        if (value == null) {
            // Null input is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("purchase-token")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.name("subscription-id")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GoogleSubscriptionCheck.Purchase)"
}
