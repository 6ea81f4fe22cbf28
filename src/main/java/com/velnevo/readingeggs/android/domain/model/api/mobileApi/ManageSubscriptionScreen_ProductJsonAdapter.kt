/*
 * Converts ManageSubscriptionScreen.Product to and from a JSON object with string fields id and
 * duration, using Moshi's reader and writer. Both fields share one string adapter. Reading matches
 * keys against a prebuilt options table, skips unknown keys, and fails on null or absent values.
 * Writing rejects a null product and always emits both keys.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("RedundantVisibilityModifier")
public class ManageSubscriptionScreen_ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ManageSubscriptionScreen.Product>() {
  /**
   * The order here matters: selectName returns the index in this list, so 0 maps to id and 1 to
   * duration.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "duration"
  )

  /**
   * This one non-null String adapter is reused for both id and duration.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): ManageSubscriptionScreen.Product {
    var id: String? = null
    var duration: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here. A missing key is caught only after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> duration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty; for example, {"id":"a"} fails on duration.
    return ManageSubscriptionScreen.Product(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ManageSubscriptionScreen.Product?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("duration")
    stringAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ManageSubscriptionScreen.Product)"
}
