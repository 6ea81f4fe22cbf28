/*
 * Moshi adapter between ProrationMode and a JSON object with snake_case keys. fromJson collects
 * the two strings through a shared String adapter and the mode through an Int adapter. It accepts
 * the keys in any order and ignores unlisted keys. It then demands all three before building the
 * object. toJson always emits the three keys in the order of the options table.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProrationModeJsonAdapter(moshi: Moshi) : JsonAdapter<ProrationMode>() {

    /**
     * The indexes 0 to 2 of these JSON names pick the when branches below. The names are the JSON
     * keys, not the Kotlin property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_product_id",
            "new_product_id", "proration_mode")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "currentProductId")

    /**
     * The adapter is requested for the primitive int type. javaPrimitiveType is non-null for Int,
     * so the !! cannot fail here.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "prorationMode")

    override fun fromJson(reader: JsonReader): ProrationMode? {
        reader.beginObject()
        var currentProductId: String? = null
        var newProductId: String? = null
        var prorationMode: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unmatched name and its value must be consumed to keep the reader
                    // aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentProductId = stringAdapter.fromJson(reader)
                    if (currentProductId == null) {
                        // The error reports the Kotlin property name first and the JSON key
                        // second, for example currentProductId and current_product_id.
                        throw Util.unexpectedNull("currentProductId",
                                "current_product_id", reader)
                    }
                }
                1 -> {
                    newProductId = stringAdapter.fromJson(reader)
                    if (newProductId == null) {
                        throw Util.unexpectedNull("newProductId",
                                "new_product_id", reader)
                    }
                }
                2 -> {
                    // The mode is held as Int? only to track whether the key was seen. The value
                    // passed on is whatever integer the adapter read, with no range check here.
                    prorationMode = intAdapter.fromJson(reader)
                    if (prorationMode == null) {
                        throw Util.unexpectedNull("prorationMode",
                                "proration_mode", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run after endObject. An object that lacks new_product_id but has the other
        // two keys fails at the second check.
        if (currentProductId == null) {
            throw Util.missingProperty("currentProductId", "current_product_id", reader)
        }
        if (newProductId == null) {
            throw Util.missingProperty("newProductId", "new_product_id", reader)
        }
        if (prorationMode == null) {
            throw Util.missingProperty("prorationMode", "proration_mode", reader)
        }
        return ProrationMode(currentProductId, newProductId, prorationMode)
    }

    override fun toJson(writer: JsonWriter, value: ProrationMode?) {
        // This rejects null input instead of emitting a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_product_id")
        stringAdapter.toJson(writer, value.currentProductId)
        writer.name("new_product_id")
        stringAdapter.toJson(writer, value.newProductId)
        writer.name("proration_mode")
        intAdapter.toJson(writer, value.prorationMode)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 = 21 for "GeneratedJsonAdapter(" + 13 for ProrationMode + 1 for ")", the exact result
        // length.
        return buildString ( 35 ) {
            append("GeneratedJsonAdapter(").append("ProrationMode").append(')')
        }
    }
}
