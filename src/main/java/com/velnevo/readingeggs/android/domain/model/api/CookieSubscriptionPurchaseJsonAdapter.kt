/*
 * Converts CookieSubscriptionPurchase to and from a JSON object with three string keys, "sku",
 * "purchase-token" and "order-id", which map to sku, purchaseToken and orderId. Reading stores
 * each value in a nullable local and builds the object after the closing brace, so the key order
 * in the input does not matter. Writing emits the keys in a fixed order, and one string adapter
 * from Moshi serves all three fields.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CookieSubscriptionPurchaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CookieSubscriptionPurchase>() {
    /**
     * The positions here fix the indices 0, 1 and 2 matched in fromJson, and error messages pair
     * each hyphenated key with its Kotlin property name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sku", "purchase-token", "order-id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sku")

    override fun fromJson(
        reader: JsonReader
    ): CookieSubscriptionPurchase {

        var sku: String? = null
        var purchaseToken: String? = null
        var orderId: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the three keys throws and names both the property and
                    // the key; if a key repeats, the last value wins.
                    sku = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sku",
                            "sku",
                            reader
                        )
                }
                1 -> purchaseToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "purchaseToken",
                        "purchase-token",
                        reader
                    )
                2 -> orderId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "orderId",
                        "order-id",
                        reader
                    )
                -1 -> {
                    // An unrecognised key is skipped together with its whole value, even if that
                    // value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All three keys are required, so an object holding only "sku" and "order-id" fails on
        // purchaseToken.
        return CookieSubscriptionPurchase(
            sku = sku
                ?: throw Util.missingProperty(
                    "sku",
                    "sku",
                    reader
                ),
            purchaseToken = purchaseToken
                ?: throw Util.missingProperty(
                    "purchaseToken",
                    "purchase-token",
                    reader
                ),
            orderId = orderId
                ?: throw Util.missingProperty(
                    "orderId",
                    "order-id",
                    reader
                )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CookieSubscriptionPurchase?
    ) {
        // Writing a null purchase throws unless the adapter has been wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("purchase-token")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("order-id")
        stringAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(48) { append("GeneratedJsonAdapter(CookieSubscriptionPurchase)") }
}
