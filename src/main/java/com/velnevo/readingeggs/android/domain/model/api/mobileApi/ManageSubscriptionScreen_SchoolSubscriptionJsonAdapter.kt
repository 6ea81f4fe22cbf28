/*
 * Maps ManageSubscriptionScreen.SchoolSubscription to and from a JSON object with five keys.
 * fromJson gathers values into locals while scanning and skips unknown keys. After the scan it
 * requires name, description_title, child and items, while name_line2 alone may be null or absent.
 * toJson writes the five keys back in the same order as the options table.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

public class ManageSubscriptionScreen_SchoolSubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ManageSubscriptionScreen.SchoolSubscription>() {
    /**
     * name is index 0 and items is index 4. These indexes are the when branches in fromJson, so
     * the order here and there must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "name_line2", "description_title", "child",
            "items")

    /**
     * Both String adapters come from the same lookup but are typed differently. This one feeds the
     * required name, description_title and child, and the nullable one feeds only name_line2.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nameLine2")

    /**
     * items is read as a List of String. An empty array is accepted, but a null array fails the
     * check in fromJson.
     */
    private val itemsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "items")

    /**
     * 65 characters in total: 21 of prefix, 43 for the class name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("ManageSubscriptionScreen.SchoolSubscription").
                append(')')
    }

    public override fun fromJson(reader: JsonReader): ManageSubscriptionScreen.SchoolSubscription {
        var name: String? = null
        var nameLine2: String? = null
        var descriptionTitle: String? = null
        var child: String? = null
        var items: List<String>? = null
        reader.beginObject()
        while (true) {
            if (!reader.hasNext()) break
            // Keys outside the options table return -1 and are skipped along with their values. A
            // key seen twice keeps its last value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                // This is assigned without a check, so a JSON null or a missing key both leave
                // nameLine2 null in the result.
                1 -> nameLine2 = nullableStringAdapter.fromJson(reader)
                2 -> {
                    descriptionTitle = stringAdapter.fromJson(reader)
                    if (descriptionTitle == null) {
                        throw Util.unexpectedNull("descriptionTitle", "description_title", reader)
                    }
                }
                3 -> {
                    child = stringAdapter.fromJson(reader)
                    if (child == null) {
                        throw Util.unexpectedNull("child", "child", reader)
                    }
                }
                4 -> {
                    items = itemsAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing required keys can only be detected after the whole object is read. They are
        // checked in argument order, so an absent name is reported before an absent child.
        return ManageSubscriptionScreen.SchoolSubscription(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            nameLine2 = nameLine2,
            descriptionTitle = descriptionTitle ?: throw Util.missingProperty("descriptionTitle",
                    "description_title", reader),
            child = child ?: throw Util.missingProperty("child", "child", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    /**
     * A null SchoolSubscription is refused with an exception instead of being written as JSON
     * null, while a null nameLine2 is passed to its adapter as is.
     */
    public override fun toJson(writer: JsonWriter,
            value_: ManageSubscriptionScreen.SchoolSubscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("name_line2")
        nullableStringAdapter.toJson(writer, value_.nameLine2)
        writer.name("description_title")
        stringAdapter.toJson(writer, value_.descriptionTitle)
        writer.name("child")
        stringAdapter.toJson(writer, value_.child)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
