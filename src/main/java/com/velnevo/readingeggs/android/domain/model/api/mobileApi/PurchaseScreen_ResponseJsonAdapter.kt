/*
 * Converts PurchaseScreen.Response to and from a JSON object with Moshi, handing each field to a
 * child adapter fetched from the Moshi instance at construction. fromJson matches each name
 * against a prebuilt options table by index and stores values in local nullable variables. It
 * builds the Response only after the object is closed. toJson writes all five names in one fixed
 * order. allowed_purchase, subscription_groups and replacement_modes are required and may not be
 * null, while message and subscriber_cohort may be absent or null.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PurchaseScreen_ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseScreen.Response>() {
    /**
     * The position of each name here is the index selectName returns in fromJson: message is 0 and
     * replacement_modes is 4. Reordering this list without renumbering the when branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "allowed_purchase", 
            "subscription_groups", "subscriber_cohort", "replacement_modes")

    private val messageAdapter: JsonAdapter<PurchaseScreen.Message?> = moshi.adapter(PurchaseScreen.Message::class.java, emptySet(), "message")

    private val allowedPurchaseAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
            "allowedPurchase")

    /**
     * Built from the parameterized type List<SubscriptionGroup>, so each element is decoded by
     * whatever adapter Moshi resolves for SubscriptionGroup.
     */
    private val subscriptionGroupsAdapter: JsonAdapter<List<PurchaseScreen.SubscriptionGroup>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            PurchaseScreen.SubscriptionGroup::class.java), emptySet(), "subscriptionGroups")

    private val subscriberCohortAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "subscriberCohort")

    private val replacementModesAdapter: JsonAdapter<List<ReplacementMode>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ReplacementMode::class.java), emptySet(), "replacementModes")

    override fun fromJson(reader: JsonReader): PurchaseScreen.Response {
        // Every local starts as null so that a field never seen can be told apart from one that
        // was read. If a name appears twice, the later value overwrites the earlier one.
        var message: PurchaseScreen.Message? = null 
        var allowedPurchase: Boolean? = null 
        var subscriptionGroups: List<PurchaseScreen.SubscriptionGroup>? = null 
        var subscriberCohort: String? = null 
        var replacementModes: List<ReplacementMode>? = null 
        reader.beginObject() 
        while (reader.hasNext()) { 
            when (reader.selectName(options)) { 
                0 -> {
                    message = messageAdapter.fromJson(reader)
                    
                } 
                1 -> {
                    // An explicit JSON null for allowed_purchase fails here with unexpectedNull. A
                    // missing key is reported separately by missingProperty after the loop.
                    allowedPurchase = allowedPurchaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowedPurchase", 
                            "allowed_purchase", reader)
                    
                } 
                2 -> {
                    subscriptionGroups = subscriptionGroupsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionGroups", 
                            "subscription_groups", reader)
                    
                } 
                3 -> {
			// subscriber_cohort takes a null or absent value without error and stays null.
			subscriberCohort = subscriberCohortAdapter.fromJson(reader)
                    
                } 
                4 -> {
                    replacementModes = replacementModesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replacementModes", 
                            "replacement_modes", reader)
                    
                } 
                -1 -> { 
                    // Unknown name: skip it together with its value
                    reader.skipName() 
                    reader.skipValue() 
                }
            }
        }
        reader.endObject() 
        // Required fields are checked only here, after endObject. For example,
        // {"allowed_purchase":true,"subscription_groups":[]} reads without error but then throws
        // missingProperty for replacement_modes.
        return PurchaseScreen.Response( 
                message = message, 
                allowedPurchase = allowedPurchase ?: throw Util.missingProperty("allowedPurchase", "allowed_purchase", reader), 
                subscriptionGroups = subscriptionGroups ?: throw Util.missingProperty("subscriptionGroups", "subscription_groups", reader), 
                subscriberCohort = subscriberCohort, 
                replacementModes = replacementModes ?: throw Util.missingProperty("replacementModes", "replacement_modes", reader) 
        ) 
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseScreen.Response?) {
        // A null Response cannot be written directly; callers must use the nullSafe() wrapper of
        // this adapter.
        if (value_ == null) { 
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject() 
        // Names are written even when message or subscriber_cohort is null. Whether that null and
        // its name reach the output depends on the writer's serializeNulls setting.
        writer.name("message") 
        messageAdapter.toJson(writer, value_.message) 
        writer.name("allowed_purchase") 
        allowedPurchaseAdapter.toJson(writer, value_.allowedPurchase) 
        writer.name("subscription_groups") 
        subscriptionGroupsAdapter.toJson(writer, value_.subscriptionGroups) 
        writer.name("subscriber_cohort") 
        subscriberCohortAdapter.toJson(writer, value_.subscriberCohort) 
        writer.name("replacement_modes") 
        replacementModesAdapter.toJson(writer, value_.replacementModes) 
        writer.endObject() 
    }
    

	override fun toString(): String {
		return "GeneratedJsonAdapter(" + "PurchaseScreen.Response" + ")"
	}


}
