/*
 * Converts PurchaseScreen.SubscriptionGroup to and from a JSON object with Moshi. It reuses five
 * child adapters across ten fields, split by nullability and type. fromJson reads the names in any
 * order and matches them by index against the options table. Unknown names are skipped, and the
 * required fields are checked only after the whole object is read. toJson writes all ten names in
 * the order of the options table. id, name, can_start_trial, description_title, items and products
 * must be present and non-null. The other four string fields may be null or missing.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PurchaseScreen_SubscriptionGroupJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseScreen.SubscriptionGroup>() {
    /**
     * Ten names map to indices 0 through 9 in the when of fromJson. The order here and the branch
     * numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "crossgrading_details", "trial_text", 
            "can_start_trial", "description_title", "scheduled_product", "subscribed_product", "items", 
            "products")

    /**
     * Shared by id, name and description_title, the fields that reject null. The string argument
     * is only the property name handed to Moshi.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by crossgrading_details, trial_text, scheduled_product and subscribed_product, all of
     * which accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "crossGradeText")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
            "canStartTrial")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, 
            String::class.java), emptySet(), "items")

    /**
     * Each element of products is decoded by the adapter Moshi resolves for
     * PurchaseScreen.Product.
     */
    private val productListAdapter: JsonAdapter<List<PurchaseScreen.Product>> = moshi.adapter(Types.newParameterizedType(List::class.java, 
            PurchaseScreen.Product::class.java), emptySet(), "products")

    /**
     * Reads one object into local variables that start as null. It fails early with unexpectedNull
     * on an explicit null in a required field, and fails after endObject with missingProperty on
     * an absent one.
     */
    override fun fromJson(reader: JsonReader): PurchaseScreen.SubscriptionGroup {
        var id: String? = null 
        var name: String? = null 
        var crossGradeText: String? = null 
        var trialText: String? = null 
        var canStartTrial: Boolean? = null 
        var descriptionTitle: String? = null 
        var scheduledProduct: String? = null 
        var subscribedProduct: String? = null 
        var items: List<String>? = null 
        var products: List<PurchaseScreen.Product>? = null 
        reader.beginObject() 
        while (reader.hasNext()) { 
            when (reader.selectName(options)) { 
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    
                } 
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    
                } 
                2 -> {
			// The JSON name crossgrading_details fills the property crossGradeText; the names
			// differ, so searches by either spelling find only one side.
			crossGradeText = nullableStringAdapter.fromJson(reader)
                    
                } 
                3 -> {
			trialText = nullableStringAdapter.fromJson(reader)
                    
                } 
                4 -> {
                    canStartTrial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canStartTrial", 
                            "can_start_trial", reader)
                    
                } 
                5 -> {
                    // description_title is required, unlike trial_text, even though both are
                    // strings; a null here throws.
                    descriptionTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descriptionTitle", 
                            "description_title", reader)
                    
                } 
                6 -> {
			scheduledProduct = nullableStringAdapter.fromJson(reader)
                    
                } 
                7 -> {
			subscribedProduct = nullableStringAdapter.fromJson(reader)
                    
                } 
                8 -> {
                    items = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                    
                } 
                9 -> {
                    // An empty products array is accepted and yields an empty list; only null or
                    // absence fails.
                    products = productListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                    
                } 
                -1 -> { 
                    // Unknown name: skip it together with its value
                    reader.skipName() 
                    reader.skipValue() 
                }
            }
        }
        reader.endObject() 
        // For example, an object with every required key but no trial_text and a null
        // scheduled_product builds a group with both set to null. Dropping description_title
        // instead throws missingProperty here.
        return PurchaseScreen.SubscriptionGroup( 
                id = id ?: throw Util.missingProperty("id", "id", reader), 
                name = name ?: throw Util.missingProperty("name", "name", reader), 
                crossGradeText = crossGradeText, 
                trialText = trialText, 
                canStartTrial = canStartTrial ?: throw Util.missingProperty("canStartTrial", 
                        "can_start_trial", reader), 
                descriptionTitle = descriptionTitle ?: throw Util.missingProperty("descriptionTitle", 
                        "description_title", reader), 
                scheduledProduct = scheduledProduct, 
                subscribedProduct = subscribedProduct, 
                items = items ?: throw Util.missingProperty("items", "items", reader), 
                products = products ?: throw Util.missingProperty("products", "products", reader) 
        ) 
    }

    /**
     * A null group throws at once; nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PurchaseScreen.SubscriptionGroup?) {
        if (value_ == null) { 
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject() 
        writer.name("id") 
        stringAdapter.toJson(writer, value_.id) 
        writer.name("name") 
        stringAdapter.toJson(writer, value_.name) 
        // Written under crossgrading_details, not the property name, so this output reads back
        // into crossGradeText through fromJson.
        writer.name("crossgrading_details") 
        nullableStringAdapter.toJson(writer, value_.crossGradeText) 
        writer.name("trial_text") 
        nullableStringAdapter.toJson(writer, value_.trialText) 
        writer.name("can_start_trial") 
        booleanAdapter.toJson(writer, value_.canStartTrial) 
        writer.name("description_title") 
        stringAdapter.toJson(writer, value_.descriptionTitle) 
        writer.name("scheduled_product") 
        nullableStringAdapter.toJson(writer, value_.scheduledProduct) 
        writer.name("subscribed_product") 
        nullableStringAdapter.toJson(writer, value_.subscribedProduct) 
        writer.name("items") 
        stringListAdapter.toJson(writer, value_.items) 
        writer.name("products") 
        productListAdapter.toJson(writer, value_.products) 
        writer.endObject() 
    }
    

	override fun toString(): String {
		return "GeneratedJsonAdapter(" + "PurchaseScreen.SubscriptionGroup" + ")"
	}


}
