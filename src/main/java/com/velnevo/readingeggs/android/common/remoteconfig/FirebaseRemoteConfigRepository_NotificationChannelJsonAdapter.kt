/*
 * Reads and writes a NotificationChannel as a JSON object with name, description and importance
 * keys, all three required. fromJson collects each key into a local and rejects an explicit null
 * as soon as it is read. It rejects an absent key after the object closes, then calls the
 * constructor directly, since no mask of defaults is involved. toJson writes the three keys back
 * in the same order.
 */
package com.velnevo.readingeggs.android.common.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.handlers.HashUtil

internal class FirebaseRemoteConfigRepository_NotificationChannelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FirebaseRemoteConfigRepository.NotificationChannel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "description", "importance")

  /**
   * One String adapter serves both name and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "importance")

  override fun toString(): String = HashUtil.describe(
    72,
    "GeneratedJsonAdapter(FirebaseRemoteConfigRepository.NotificationChannel)",
    "toString(...)"
  )

  override fun fromJson(reader: JsonReader): FirebaseRemoteConfigRepository.NotificationChannel {
    var name: String? = null
    var description: String? = null
    var importance: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            // unexpectedNull names both the property and the JSON key, so the error shows which
            // key held null.
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
        }
        2 -> {
          importance = intAdapter.fromJson(reader)
          if (importance == null) {
            throw Util.unexpectedNull("importance", "importance", reader)
          }
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, so the elvis throws missingProperty; the first
    // absent parameter in constructor order is the one reported.
    return FirebaseRemoteConfigRepository.NotificationChannel(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        importance = importance ?: throw Util.missingProperty("importance", "importance", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value: FirebaseRemoteConfigRepository.NotificationChannel?) {
    // Writing a null channel is refused; callers wanting JSON null must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("importance")
    intAdapter.toJson(writer, value.importance)
    writer.endObject()
  }
}
