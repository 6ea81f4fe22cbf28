package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts SubscriptionProduct to and from a JSON object with the required string keys
 * "base_plan_id" and "product_id". fromJson matches each key against options by index and stores
 * its value in a nullable local. Once the object is closed, it builds the product and throws for
 * any id that was never seen. A JSON null for either id throws as soon as it is read. toJson
 * writes base_plan_id first and product_id second.
 */
class SubscriptionProductJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionProduct>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base_plan_id", "product_id")

    /**
     * One string adapter serves both ids, though it is looked up under the basePlanId name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "basePlanId")

    override fun fromJson(reader: JsonReader): SubscriptionProduct {
        var basePlanId: String? = null
        var productId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    basePlanId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("basePlanId", "base_plan_id", reader)

                // Keys may come in any order, and a repeated key keeps only its last value.
                1 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "product_id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both ids are required, so {"product_id":"p"} throws here for base_plan_id after the
        // whole object has been read.
        return SubscriptionProduct(
                basePlanId
                    ?: throw Util.missingProperty("basePlanId", "base_plan_id", reader),
                productId
                    ?: throw Util.missingProperty("productId", "product_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionProduct?) {
        if (value_ == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("base_plan_id")
        stringAdapter.toJson(writer, value_.basePlanId)

        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(41) { append("GeneratedJsonAdapter(").append("SubscriptionProduct").append(')') }
}
