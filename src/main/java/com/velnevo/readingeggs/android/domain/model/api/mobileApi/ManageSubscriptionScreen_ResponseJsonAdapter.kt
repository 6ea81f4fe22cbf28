/*
 * Reads and writes ManageSubscriptionScreen.Response, a ten-key object, through Moshi. fromJson
 * stores each value in a nullable local while walking the object, then builds the Response once
 * endObject has closed it. Any required key that never arrived becomes a missing-property error at
 * that point. Values go to per-type adapters taken from the Moshi instance at construction, so
 * Message, the list element classes and ReplacementMode are converted by whatever adapters that
 * instance supplies. message, parent_id and subscriber_cohort may be null or absent. The three
 * booleans and the four lists are required and reject an explicit null.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

public class ManageSubscriptionScreen_ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ManageSubscriptionScreen.Response>() {
    /**
     * A key's position here is its branch number in fromJson's when, so subscriptions is 6 and
     * replacement_modes is 9. Inserting a key anywhere but the end shifts every later index, and
     * the branches must be shifted to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "allowed_purchase", "parent_id",
            "subscriber_cohort", "subscribed_via_current_platform", "subscribed_via_current_app",
            "subscriptions", "school_subscriptions", "future_access", "replacement_modes")

    /**
     * This adapter is typed as nullable and its result gets no null check, so whatever it returns,
     * null included, becomes the message.
     */
    private val messageAdapter: JsonAdapter<ManageSubscriptionScreen.Message?> =
            moshi.adapter(ManageSubscriptionScreen.Message::class.java, emptySet(), "message")

    /**
     * One Boolean adapter serves allowed_purchase and both subscribed_via flags. javaPrimitiveType
     * is never null for Boolean, so the !! cannot fail.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "allowedPurchase")

    /**
     * This adapter is shared by parent_id and subscriber_cohort. Both stay nullable, so neither
     * gets a null check or a missing-property error.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "parentId")

    /**
     * The three list adapters are built from parameterized List types, so each element goes
     * through the adapter Moshi finds for its class. An empty array gives an empty list, which is
     * accepted.
     */
    private val subscriptionsAdapter:
            JsonAdapter<List<ManageSubscriptionScreen.Subscription>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ManageSubscriptionScreen.Subscription::class.java), emptySet(), "subscriptions")

    private val schoolSubscriptionsAdapter:
            JsonAdapter<List<ManageSubscriptionScreen.SchoolSubscription>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ManageSubscriptionScreen.SchoolSubscription::class.java), emptySet(),
            "schoolSubscriptions")

    private val futureAccessAdapter:
            JsonAdapter<List<ManageSubscriptionScreen.FutureAccess>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ManageSubscriptionScreen.FutureAccess::class.java), emptySet(), "futureAccess")

    private val replacementModesAdapter: JsonAdapter<List<ReplacementMode>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ReplacementMode::class.java),
            emptySet(), "replacementModes")

    /**
     * 55 is the exact length of the text built: a 21-character prefix, 33 for the class name and 1
     * for the closing parenthesis.
     */
    public override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ManageSubscriptionScreen.Response").append(')')
    }

    public override fun fromJson(reader: JsonReader): ManageSubscriptionScreen.Response {
        // Every local starts null, so after the loop a null required value means its key never
        // arrived. An explicit null has already thrown inside the loop.
        var message: ManageSubscriptionScreen.Message? = null
        var allowedPurchase: Boolean? = null
        var parentId: String? = null
        var subscriberCohort: String? = null
        var subscribedViaCurrentPlatform: Boolean? = null
        var subscribedViaCurrentApp: Boolean? = null
        var subscriptions: List<ManageSubscriptionScreen.Subscription>? = null
        var schoolSubscriptions: List<ManageSubscriptionScreen.SchoolSubscription>? = null
        var futureAccess: List<ManageSubscriptionScreen.FutureAccess>? = null
        var replacementModes: List<ReplacementMode>? = null
        reader.beginObject()
        while (true) {
            if (!reader.hasNext()) break
            // Unknown keys come back as -1 and are skipped together with their values. A repeated
            // key keeps its last value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check because message is optional, and the same holds for the
                // two string fields below.
                0 -> message = messageAdapter.fromJson(reader)
                1 -> {
                    // An explicit null for a required key fails here with both the Kotlin and JSON
                    // names in the error. That is a different error from the missing-property one
                    // raised after the loop.
                    allowedPurchase = booleanAdapter.fromJson(reader)
                    if (allowedPurchase == null) {
                        throw Util.unexpectedNull("allowedPurchase", "allowed_purchase", reader)
                    }
                }
                2 -> parentId = stringAdapter.fromJson(reader)
                3 -> subscriberCohort = stringAdapter.fromJson(reader)
                4 -> {
                    subscribedViaCurrentPlatform = booleanAdapter.fromJson(reader)
                    if (subscribedViaCurrentPlatform == null) {
                        throw Util.unexpectedNull("subscribedViaCurrentPlatform",
                                "subscribed_via_current_platform", reader)
                    }
                }
                5 -> {
                    subscribedViaCurrentApp = booleanAdapter.fromJson(reader)
                    if (subscribedViaCurrentApp == null) {
                        throw Util.unexpectedNull("subscribedViaCurrentApp",
                                "subscribed_via_current_app", reader)
                    }
                }
                6 -> {
                    subscriptions = subscriptionsAdapter.fromJson(reader)
                    if (subscriptions == null) {
                        throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
                    }
                }
                7 -> {
                    schoolSubscriptions = schoolSubscriptionsAdapter.fromJson(reader)
                    if (schoolSubscriptions == null) {
                        throw Util.unexpectedNull("schoolSubscriptions", "school_subscriptions",
                                reader)
                    }
                }
                8 -> {
                    futureAccess = futureAccessAdapter.fromJson(reader)
                    if (futureAccess == null) {
                        throw Util.unexpectedNull("futureAccess", "future_access", reader)
                    }
                }
                9 -> {
                    replacementModes = replacementModesAdapter.fromJson(reader)
                    if (replacementModes == null) {
                        throw Util.unexpectedNull("replacementModes", "replacement_modes", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Required properties are checked only here because keys can come in any order. An absent
        // allowed_purchase is reported before any later missing key.
        return ManageSubscriptionScreen.Response(
            message = message,
            allowedPurchase = allowedPurchase ?: throw Util.missingProperty("allowedPurchase",
                    "allowed_purchase", reader),
            parentId = parentId,
            subscriberCohort = subscriberCohort,
            subscribedViaCurrentPlatform = subscribedViaCurrentPlatform ?:
                    throw Util.missingProperty("subscribedViaCurrentPlatform",
                    "subscribed_via_current_platform", reader),
            subscribedViaCurrentApp = subscribedViaCurrentApp ?: throw
                    Util.missingProperty("subscribedViaCurrentApp", "subscribed_via_current_app",
                    reader),
            subscriptions = subscriptions ?: throw Util.missingProperty("subscriptions",
                    "subscriptions", reader),
            schoolSubscriptions = schoolSubscriptions ?: throw Util.missingProperty("schoolSubscriptions", "school_subscriptions", reader),
            futureAccess = futureAccess ?: throw Util.missingProperty("futureAccess", "future_access", reader),
            replacementModes = replacementModes ?: throw Util.missingProperty("replacementModes",
                    "replacement_modes", reader)
        )
    }

    /**
     * All ten keys are written in options order, including the nullable ones, which are handed to
     * their adapters as null.
     */
    public override fun toJson(writer: JsonWriter, value_: ManageSubscriptionScreen.Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("allowed_purchase")
        booleanAdapter.toJson(writer, value_.allowedPurchase)
        writer.name("parent_id")
        stringAdapter.toJson(writer, value_.parentId)
        writer.name("subscriber_cohort")
        stringAdapter.toJson(writer, value_.subscriberCohort)
        writer.name("subscribed_via_current_platform")
        booleanAdapter.toJson(writer, value_.subscribedViaCurrentPlatform)
        writer.name("subscribed_via_current_app")
        booleanAdapter.toJson(writer, value_.subscribedViaCurrentApp)
        writer.name("subscriptions")
        subscriptionsAdapter.toJson(writer, value_.subscriptions)
        writer.name("school_subscriptions")
        schoolSubscriptionsAdapter.toJson(writer, value_.schoolSubscriptions)
        writer.name("future_access")
        futureAccessAdapter.toJson(writer, value_.futureAccess)
        writer.name("replacement_modes")
        replacementModesAdapter.toJson(writer, value_.replacementModes)
        writer.endObject()
    }
}
