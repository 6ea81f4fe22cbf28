/*
 * Reads and writes ParentRetrieval.Response as a JSON object that holds one integer under id.
 * fromJson skips every other key and throws if id is null or absent. toJson writes only that key.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ParentRetrieval_ResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParentRetrieval.Response>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  /**
   * Reads JSON numbers as Int. A fraction such as 1.5, or a number outside the Int range, makes
   * the read throw.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * 46 is the label's length: 21 for the prefix, plus 24 for ParentRetrieval.Response, plus 1 for
   * the closing paren.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ParentRetrieval.Response").append(')') }

  override fun fromJson(reader: JsonReader): ParentRetrieval.Response {
    var id: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParentRetrieval.Response(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ParentRetrieval.Response?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
