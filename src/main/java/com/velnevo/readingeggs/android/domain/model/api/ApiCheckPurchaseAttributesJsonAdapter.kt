/*
 * Converts ApiCheckPurchaseAttributes to and from an object with a single "purchases" key. The
 * list is handled by an adapter for List<ApiCheckPurchase> that Moshi resolves. That adapter hands
 * each element to the ApiCheckPurchase adapter, so one bad element fails the whole parse. Unknown
 * keys are skipped. A null or missing "purchases" throws, but an empty array is accepted as an
 * empty list.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiCheckPurchaseAttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCheckPurchaseAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("purchases")

    /**
     * A parameterized type is needed because List::class.java alone loses the element type.
     */
    private val listOfApiCheckPurchaseAdapter: JsonAdapter<List<ApiCheckPurchase>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ApiCheckPurchase::class.java), emptySet(), "purchaseList")

    /**
     * 48 = 21 + 26 for "ApiCheckPurchaseAttributes" + 1.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ApiCheckPurchaseAttributes").append(')') }

    override fun fromJson(reader: JsonReader): ApiCheckPurchaseAttributes {
        var purchaseList: List<ApiCheckPurchase>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "purchases" key replaces the earlier list rather than joining the
                // two.
                0 -> purchaseList = listOfApiCheckPurchaseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("purchaseList", "purchases", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This throws only when the key never appeared; JSON null was already rejected inside the
        // loop.
        return ApiCheckPurchaseAttributes(
            purchaseList = purchaseList ?: throw Util.missingProperty("purchaseList",
                    "purchases", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCheckPurchaseAttributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchases")
        // Each element is written through the element adapter, so the output uses the hyphenated
        // keys.
        listOfApiCheckPurchaseAdapter.toJson(writer, value.purchaseList)
        writer.endObject()
    }
}
