/*
 * Converts FutureAccess to and from a JSON object of nine keys: seven required strings, an
 * optional second name line and a required list of strings. fromJson reads keys in any order into
 * nullable locals and skips unknown ones. It checks the required values after the object closes
 * and then builds the value. toJson writes all nine keys in options order. nameLine2 is the only
 * field that accepts both a missing key and JSON null.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ManageSubscriptionScreen_FutureAccessJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ManageSubscriptionScreen.FutureAccess>() {
    /**
     * The when branch numbers in fromJson are positions in this list, from 0 for name to 8 for
     * items; inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "name_line2",
        "description_title",
        "info",
        "start_date",
        "next_billing_date",
        "purchased_from",
        "platform",
        "items",
    )

    /**
     * A single String adapter covers the seven required text properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Kept apart from stringAdapter because its result is typed nullable and gets no
     * unexpectedNull check.
     */
    private val nameLine2Adapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nameLine2")

    /**
     * Types.newParameterizedType describes List<String>, so Moshi supplies a list adapter for the
     * items array.
     */
    private val itemsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "items",
    )

    override fun fromJson(reader: JsonReader): ManageSubscriptionScreen.FutureAccess {
        var name: String? = null
        // Stays null if name_line2 never appears, and the constructor accepts that.
        var nameLine2: String? = null
        var descriptionTitle: String? = null
        var info: String? = null
        var startDate: String? = null
        var nextBillingDate: String? = null
        var purchasedFrom: String? = null
        var platform: String? = null
        var items: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader,
                )
                // No null check here, so "name_line2": null and a missing key both leave nameLine2
                // null.
                1 -> nameLine2 = nameLine2Adapter.fromJson(reader)
                2 -> descriptionTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "descriptionTitle",
                    "description_title",
                    reader,
                )
                3 -> info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "info",
                    "info",
                    reader,
                )
                4 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startDate",
                    "start_date",
                    reader,
                )
                5 -> nextBillingDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "nextBillingDate",
                    "next_billing_date",
                    reader,
                )
                6 -> purchasedFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "purchasedFrom",
                    "purchased_from",
                    reader,
                )
                7 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "platform",
                    "platform",
                    reader,
                )
                // An empty JSON array passes and gives an empty list; only null or an absent key
                // is rejected.
                8 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items",
                    "items",
                    reader,
                )
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields from the server
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in the order the arguments are written, so with several keys missing the
        // error names the first one: without name and info, it reports name.
        return ManageSubscriptionScreen.FutureAccess(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            nameLine2 = nameLine2,
            descriptionTitle = descriptionTitle
                ?: throw Util.missingProperty("descriptionTitle", "description_title", reader),
            info = info ?: throw Util.missingProperty("info", "info", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
            nextBillingDate = nextBillingDate
                ?: throw Util.missingProperty("nextBillingDate", "next_billing_date", reader),
            purchasedFrom = purchasedFrom ?: throw Util.missingProperty("purchasedFrom", "purchased_from", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ManageSubscriptionScreen.FutureAccess?) {
        // Only non-null values are accepted; callers with a nullable value need nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("name_line2")
        // A null nameLine2 is passed to the writer as a null value; whether the key then appears
        // in the output depends on the writer's serializeNulls setting.
        nameLine2Adapter.toJson(writer, value.nameLine2)
        writer.name("description_title")
        stringAdapter.toJson(writer, value.descriptionTitle)
        writer.name("info")
        stringAdapter.toJson(writer, value.info)
        writer.name("start_date")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("next_billing_date")
        stringAdapter.toJson(writer, value.nextBillingDate)
        writer.name("purchased_from")
        stringAdapter.toJson(writer, value.purchasedFrom)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ManageSubscriptionScreen.FutureAccess)"
}
