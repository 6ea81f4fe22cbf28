/*
 * Converts PurchaseScreen.Product to and from JSON, following the same pattern as the Message
 * adapter but with keys that differ from the Kotlin names. fromJson reads base_plan_id, duration
 * and product_id into local vars in whatever order they arrive, skips other keys, and builds the
 * Product after the object closes. toJson writes the three keys back under their snake_case names.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseScreen_ProductJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseScreen.Product>() {
    /**
     * Index 0 is base_plan_id, 1 is duration and 2 is product_id; the when below matches on these
     * positions.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("base_plan_id", "duration", "product_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "basePlanId")

    /**
     * For {"product_id":"p","duration":"d","base_plan_id":"b"} the keys select 2, 1, 0 and the
     * result is Product("b", "d", "p"), since each value lands in its own var.
     */
    override fun fromJson(reader: JsonReader): PurchaseScreen.Product {
        var basePlanId: String? = null
        var duration: String? = null
        var productId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both basePlanId and base_plan_id go to the error, so it names the property and
                // its JSON key.
                0 ->
                    basePlanId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "basePlanId",
                            "base_plan_id",
                            reader,
                        )
                1 ->
                    duration =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "duration",
                            "duration",
                            reader,
                        )
                2 ->
                    productId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "productId",
                            "product_id",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // An absent key becomes missingProperty only here, after the whole object has been
        // consumed.
        reader.endObject()
        return PurchaseScreen.Product(
            basePlanId = basePlanId ?: throw Util.missingProperty("basePlanId", "base_plan_id", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PurchaseScreen.Product?,
    ) {
        // A null Product cannot be written directly; the nullSafe wrapper must handle it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base_plan_id")
        stringAdapter.toJson(writer, value.basePlanId)
        writer.name("duration")
        stringAdapter.toJson(writer, value.duration)
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PurchaseScreen.Product)"
}
