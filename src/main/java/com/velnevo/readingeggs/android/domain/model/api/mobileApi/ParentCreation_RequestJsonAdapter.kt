/*
 * Converts ParentCreation.Request to and from a JSON object with six hyphenated keys. fromJson
 * matches each key against the options table, holds each value in a local and builds the request
 * only once the whole object is read. toJson writes the six keys back in a fixed order. Both
 * methods use the string and boolean adapters that are taken from the Moshi instance at
 * construction.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ParentCreation_RequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParentCreation.Request>() {
  /**
   * selectName returns a name's position in this list, so the when branches in fromJson depend on
   * this order. Inserting or moving a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country-code", "email",
      "locale", "password", "login-provider", "marketing-opt-in")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "marketingOptIn")

  /**
   * Capacity 44 is the label's length: 21 characters for the prefix with its open paren, 22 for
   * ParentCreation.Request and 1 for the closing paren.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ParentCreation.Request").append(')') }

  /**
   * A key that appears twice keeps its last value. An explicit JSON null for a key throws while
   * that key is read. A key that never appears is caught only after endObject, through
   * missingProperty. All six fields, including the boolean, are required.
   */
  override fun fromJson(reader: JsonReader): ParentCreation.Request {
    var countryCode: String? = null
    var email: String? = null
    var locale: String? = null
    var password: String? = null
    var loginProvider: String? = null
    var marketingOptIn: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "country-code", reader)
        1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        2 -> locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale", reader)
        3 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
        4 -> loginProvider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginProvider", "login-provider", reader)
        5 -> marketingOptIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketingOptIn", "marketing-opt-in", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParentCreation.Request(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "country-code",
            reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        loginProvider = loginProvider ?: throw Util.missingProperty("loginProvider",
            "login-provider", reader),
        marketingOptIn = marketingOptIn ?: throw Util.missingProperty("marketingOptIn",
            "marketing-opt-in", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ParentCreation.Request?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Keys are written in options order, so a request written here reads back through fromJson
    // with the same values.
    writer.beginObject()
    writer.name("country-code")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("locale")
    stringAdapter.toJson(writer, value.locale)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.name("login-provider")
    stringAdapter.toJson(writer, value.loginProvider)
    writer.name("marketing-opt-in")
    booleanAdapter.toJson(writer, value.marketingOptIn)
    writer.endObject()
  }
}
