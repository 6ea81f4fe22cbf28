/*
 * Reads and writes a SubscriptionSku as a JSON object holding one nullable string id. Reading
 * skips unknown keys and treats a null or missing id as normal, not as an error.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("RedundantVisibilityModifier")
public class SubscriptionSkuJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionSku>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): SubscriptionSku {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null stores null, and a repeated id key keeps the last value.
        0 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} and {"id":null} both give SubscriptionSku(id = null).
    return SubscriptionSku(
        id = id
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionSku?) {
    // A null SubscriptionSku is rejected, but a null id inside one goes on to the nullable
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionSku)"
}
