/*
 * Reads and writes ParentCreation.OAuthSignOn as a JSON object with three hyphenated keys.
 * fromJson buffers each value in a local, skips any unknown keys and then builds the object. Both
 * tokens are required, but the redirect URI is optional. toJson writes the three keys back in a
 * fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ParentCreation_OAuthSignOnJsonAdapter(moshi: Moshi) :
  JsonAdapter<ParentCreation.OAuthSignOn>() {

  /**
   * The position of each key is its case number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "access-token",
    "refresh-token",
    "redirect-uri",
  )

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "accessToken")

  /**
   * Separate nullable adapter so that a JSON null for redirect-uri is accepted instead of
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "redirectURI")

  override fun fromJson(reader: JsonReader): ParentCreation.OAuthSignOn {
    var accessToken: String? = null
    var refreshToken: String? = null
    var redirectURI: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A token that is present but null fails here with unexpectedNull. A token that is absent
        // fails later with missingProperty.
        0 -> accessToken = stringAdapter.fromJson(reader)
          ?: throw unexpectedNull("accessToken", "access-token", reader)

        1 -> refreshToken = stringAdapter.fromJson(reader)
          ?: throw unexpectedNull("refreshToken", "refresh-token", reader)

        // No elvis throw here, so both a null and a missing redirect-uri leave the value null.
        2 -> redirectURI = nullableStringAdapter.fromJson(reader)
        // Unknown name, skip it.
        -1 -> {
          // Discards the key and its value together so that reading continues at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"access-token":"a"} parses without error but then throws missingProperty for
    // refreshToken.
    return ParentCreation.OAuthSignOn(
      accessToken = accessToken ?: throw missingProperty("accessToken", "access-token", reader),
      refreshToken = refreshToken ?: throw missingProperty(
        "refreshToken",
        "refresh-token",
        reader,
      ),
      redirectURI = redirectURI,
    )
  }

  /**
   * Refuses a null value; wrap the adapter with nullSafe() to write nulls.
   */
  override fun toJson(writer: JsonWriter, value_: ParentCreation.OAuthSignOn?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access-token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh-token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("redirect-uri")
    nullableStringAdapter.toJson(writer, value_.redirectURI)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ParentCreation.OAuthSignOn)"
}
