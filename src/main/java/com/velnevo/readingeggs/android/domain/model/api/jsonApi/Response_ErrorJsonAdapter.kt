/*
 * Converts a single error object with status, title and detail strings to and from Response.Error.
 * One nullable string adapter serves all three fields because they share a type. Each field is
 * optional, so a missing key or an explicit JSON null yields null.
 */
package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class Response_ErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Response.Error>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "title", "detail")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  public override fun fromJson(reader: JsonReader): Response.Error {
    var status: String? = null
    var title: String? = null
    var detail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Case numbers are positions in options; an unrecognised key has its whole value skipped,
      // including any nested object or array.
      when (reader.selectName(options)) {
        0 -> status = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> detail = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, because each case simply reassigns the local variable.
    return Response.Error(
        status = status,
        title = title,
        detail = detail
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Response.Error?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output order is always status, title, detail, whatever order the input used.
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Response.Error").append(')') }
}
