/*
 * Converts ApiResponse to and from JSON using Moshi. No property has a default, so fromJson needs
 * no mask. It reads the keys into locals and calls the constructor directly once the object ends.
 * The two string fields share one nullable adapter.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiResponse>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, and -1 for unknown keys, which are
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ok", "heading", "reason")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSuccessful")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorHeading")

  override fun fromJson(reader: JsonReader): ApiResponse {
    var isSuccessful: Boolean? = null
    var errorHeading: String? = null
    var errorReason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An ok value given as JSON null fails here. A missing ok fails only after the whole
        // object has been read.
        0 -> isSuccessful = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "isSuccessful", "ok", reader)
        1 -> errorHeading = nullableStringAdapter.fromJson(
            reader)
        2 -> errorReason = nullableStringAdapter.fromJson(
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A heading or reason that is absent or null both end up as null here.
    return ApiResponse(
        isSuccessful = isSuccessful ?: throw Util.missingProperty("isSuccessful", "ok", reader),
        errorHeading = errorHeading,
        errorReason = errorReason
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ok")
    booleanAdapter.toJson(writer, value.isSuccessful)
    writer.name("heading")
    nullableStringAdapter.toJson(writer, value.errorHeading)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value.errorReason)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length: 21 characters of prefix, 11 of name and 1 parenthesis.
   */
  override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiResponse")
        append(')')
      }
}
