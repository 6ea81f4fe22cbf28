/*
 * Converts between CookieSubscriptionPurchaseBody and a JSON object whose one recognised key,
 * "purchases", holds an array. Reading scans the object's keys and hands the array to a list
 * adapter taken from Moshi in the constructor. The body is built only after the object closes.
 * Writing emits that single key, and each list element goes through whatever adapter Moshi
 * resolves for CookieSubscriptionPurchase.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CookieSubscriptionPurchaseBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CookieSubscriptionPurchaseBody>() {
    /**
     * selectName returns index 0 for "purchases" and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("purchases")

    private val listOfCookieSubscriptionPurchaseAdapter:
            JsonAdapter<List<CookieSubscriptionPurchase>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CookieSubscriptionPurchase::class.java),
            emptySet(),
            "purchaseList"
        )

    override fun fromJson(
        reader: JsonReader
    ): CookieSubscriptionPurchaseBody {

        var purchases: List<CookieSubscriptionPurchase>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, and a repeated key overwrites the earlier
                    // list.
                    purchases = listOfCookieSubscriptionPurchaseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "purchaseList",
                            "purchases",
                            reader
                        )
                }
                -1 -> {
                    // Extra keys, as in {"purchases":[],"extra":1}, are dropped rather than
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing "purchases" throws, while an empty array is accepted as an empty list.
        return CookieSubscriptionPurchaseBody(
            purchaseList = purchases
                ?: throw Util.missingProperty(
                    "purchaseList",
                    "purchases",
                    reader
                )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CookieSubscriptionPurchaseBody?
    ) {
        // A null body can only be written as JSON null if this adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchases")
        listOfCookieSubscriptionPurchaseAdapter.toJson(writer, value_.purchaseList)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(52) { append("GeneratedJsonAdapter(CookieSubscriptionPurchaseBody)") }
}
