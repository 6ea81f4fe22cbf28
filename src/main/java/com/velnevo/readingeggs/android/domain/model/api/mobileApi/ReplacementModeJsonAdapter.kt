/*
 * Converts ReplacementMode to and from a JSON object with Moshi, using one string adapter for both
 * product ids and one int adapter for the mode. fromJson accepts the three names in any order and
 * skips unknown names. It throws if any of the three is null or missing. toJson writes the three
 * names in a fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReplacementModeJsonAdapter(moshi: Moshi) : JsonAdapter<ReplacementMode>() {
    /**
     * Indices 0, 1 and 2 from this list select the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_product_id", "new_product_id", 
            "replacement_mode")

    /**
     * Shared by current_product_id and new_product_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "currentProductId")

    /**
     * Uses the primitive int type, matching the non-null Int property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "replacementMode")

    override fun fromJson(reader: JsonReader): ReplacementMode {
        var currentProductId: String? = null 
        var newProductId: String? = null 
        var replacementMode: Int? = null 
        reader.beginObject() 
        while (reader.hasNext()) { 
            when (reader.selectName(options)) { 
                0 -> {
                    // A null current_product_id throws here; an absent one throws missingProperty
                    // after the loop.
                    currentProductId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentProductId", 
                            "current_product_id", reader)
                    
                } 
                1 -> {
                    newProductId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newProductId", 
                            "new_product_id", reader)
                    
                } 
                2 -> {
                    // replacement_mode must be a non-null JSON number that the int adapter
                    // accepts.
                    replacementMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replacementMode", 
                            "replacement_mode", reader)
                    
                } 
                -1 -> { 
                    // Unknown name: skip it together with its value
                    reader.skipName() 
                    reader.skipValue() 
                }
            }
        }
        reader.endObject() 
        // All three fields are required. For example,
        // {"current_product_id":"a","new_product_id":"b"} reads without error, then throws
        // missingProperty for replacement_mode.
        return ReplacementMode( 
                currentProductId = currentProductId ?: throw Util.missingProperty("currentProductId", 
                        "current_product_id", reader), 
                newProductId = newProductId ?: throw Util.missingProperty("newProductId", "new_product_id", reader), 
                replacementMode = replacementMode ?: throw Util.missingProperty("replacementMode", 
                        "replacement_mode", reader) 
        ) 
    }

    /**
     * A null value throws rather than writing JSON null; use nullSafe() for that.
     */
    override fun toJson(writer: JsonWriter, value_: ReplacementMode?) {
        if (value_ == null) { 
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject() 
        writer.name("current_product_id") 
        stringAdapter.toJson(writer, value_.currentProductId) 
        writer.name("new_product_id") 
        stringAdapter.toJson(writer, value_.newProductId) 
        writer.name("replacement_mode") 
        intAdapter.toJson(writer, value_.replacementMode) 
        writer.endObject() 
    }
    

	override fun toString(): String {
		return "GeneratedJsonAdapter(" + "ReplacementMode" + ")"
	}


}
