/*
 * Parses a JSON object into a FirebaseRemoteConfigRepository.UserJourneyNotification and writes
 * one back out with the same keys, using one Moshi adapter per value type. fromJson matches each
 * key by its index in the options table, holds values in local nullable variables, and builds the
 * object only after the whole object has been read. It fails on a required field that is JSON null
 * as soon as it is read, and on one that is absent only after the object ends. toJson writes all
 * eight keys in a fixed order.
 */
package com.velnevo.readingeggs.android.common.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FirebaseRemoteConfigRepository_UserJourneyNotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FirebaseRemoteConfigRepository.UserJourneyNotification>() {
    /**
     * The order here sets the indexes 0 to 7 that selectName returns and fromJson's when branches
     * test, so reordering this list without renumbering those branches routes values into the
     * wrong fields; all keys are snake_case except notificationId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "minutes_since_onboarding",
        "campaign_id", "action", "url", "show_in_foreground", "notificationId")

    /**
     * One non-null string adapter is shared by title, body and campaign_id; the name argument only
     * labels the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "minutesSinceOnboarding")

    /**
     * Used for action and url, which may be JSON null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "action")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "showInForeground")

    /**
     * javaObjectType asks for the boxed Integer adapter so notificationId can hold null, unlike
     * the primitive Long and Boolean adapters above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "notificationId")

    /**
     * The capacity 76 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 54
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(76) {
        append("GeneratedJsonAdapter(").append("FirebaseRemoteConfigRepository.UserJourneyNotification").append(')')
    }

    override fun fromJson(reader: JsonReader): FirebaseRemoteConfigRepository.UserJourneyNotification {
        // A null local means the key has not been seen yet; if a key appears twice, the later
        // value overwrites the earlier one.
        var title: String? = null
        var body: String? = null
        var minutesSinceOnboarding: Long? = null
        var campaignId: String? = null
        var action: String? = null
        var url: String? = null
        var showInForeground: Boolean? = null
        var notificationId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "title": null is rejected here with unexpectedNull, naming both
                    // the property and the JSON key.
                    val value =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                                "title", reader)
                    title = value
                }
                1 -> {
                    body = stringAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                }
                2 -> {
                    // A null result is rejected here, so a null never reaches the non-null
                    // minutesSinceOnboarding property.
                    minutesSinceOnboarding = longAdapter.fromJson(reader)
                    if (minutesSinceOnboarding == null) {
                        throw Util.unexpectedNull("minutesSinceOnboarding",
                            "minutes_since_onboarding", reader)
                    }
                }
                3 -> {
                    campaignId = stringAdapter.fromJson(reader)
                    if (campaignId == null) {
                        throw Util.unexpectedNull("campaignId", "campaign_id", reader)
                    }
                }
                // Optional fields take null both from an explicit JSON null and from a missing
                // key.
                4 -> action = nullableStringAdapter.fromJson(reader)
                5 -> url = nullableStringAdapter.fromJson(reader)
                6 -> {
                    showInForeground = booleanAdapter.fromJson(reader)
                    if (showInForeground == null) {
                        throw Util.unexpectedNull("showInForeground", "show_in_foreground",
                            reader)
                    }
                }
                7 -> notificationId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped with their values, so extra fields in the remote
                    // payload do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before required fields are checked, so a missing key is reported
        // only after the whole object has been read.
        reader.endObject()
        return FirebaseRemoteConfigRepository.UserJourneyNotification(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader),
            minutesSinceOnboarding = minutesSinceOnboarding ?: throw
                    Util.missingProperty("minutesSinceOnboarding", "minutes_since_onboarding",
                        reader),
            campaignId = campaignId ?: throw Util.missingProperty("campaignId",
                    "campaign_id", reader),
            action = action,
            url = url,
            showInForeground = showInForeground ?: throw Util.missingProperty("showInForeground",
                    "show_in_foreground", reader),
            notificationId = notificationId
        )
    }

    override fun toJson(writer: JsonWriter,
            value: FirebaseRemoteConfigRepository.UserJourneyNotification?) {
        // Null is refused because every value is written as an object; callers needing null output
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("minutes_since_onboarding")
        longAdapter.toJson(writer, value.minutesSinceOnboarding)
        writer.name("campaign_id")
        stringAdapter.toJson(writer, value.campaignId)
        writer.name("action")
        // Nullable fields go through the nullable adapters, which accept null where the non-null
        // adapters above would not.
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("show_in_foreground")
        booleanAdapter.toJson(writer, value.showInForeground)
        writer.name("notificationId")
        nullableIntAdapter.toJson(writer, value.notificationId)
        writer.endObject()
    }
}
