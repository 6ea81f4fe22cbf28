/*
 * Converts ApiSsoRefreshTokenBody to and from JSON with Moshi, using one String adapter for every
 * field. Reading matches each key against a fixed options list and keeps the four strings. It also
 * records in a bit mask which defaulted fields were present, and that mask chooses between the
 * plain constructor and Kotlin's synthetic defaults constructor. Writing emits all four keys in a
 * fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSsoRefreshTokenBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiSsoRefreshTokenBody>() {
  /**
   * The order must match the indexes handled in fromJson: 0 refresh_token, 1 idp, 2 grant_type, 3
   * scope.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refresh_token",
      "idp", "grant_type", "scope")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refreshToken")

  /**
   * The synthetic constructor is looked up the first time it is needed and then cached; concurrent
   * first calls may each look it up before one write wins.
   */
  @Volatile
  private var constructorRef: Constructor<ApiSsoRefreshTokenBody>? = null

  override fun fromJson(reader: JsonReader): ApiSsoRefreshTokenBody {
    var refreshToken: String? = null
    var identityProvider: String? = null
    var grantType: String? = null
    var scope: String? = null
    // Starts with every bit set. Bit 2 stands for grantType and bit 3 for scope, matching their
    // parameter positions, and a set bit tells the synthetic constructor to use that parameter's
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws instead of falling back to a default.
        0 -> {
          refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
              "refresh_token", reader)
        }

        1 -> {
          identityProvider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identityProvider",
              "idp", reader)
        }

        2 -> {
          grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
              "grant_type", reader)
          mask = mask and 0xfffffffb.toInt()
        }

        3 -> {
          scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope", "scope",
              reader)
          mask = mask and 0xfffffff7.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 means bits 2 and 3 were both cleared, so no default is needed. For example, a
    // body with only refresh_token and idp leaves the mask at -1 and takes the reflective path,
    // which yields grantType "refresh_token" and scope "acme".
    if (mask == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiSsoRefreshTokenBody(
          refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
              reader),
          identityProvider = identityProvider ?: throw Util.missingProperty("identityProvider", "idp",
              reader),
          grantType = grantType as String,
          scope = scope as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiSsoRefreshTokenBody> = this.constructorRef ?: ApiSsoRefreshTokenBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
          identityProvider ?: throw Util.missingProperty("identityProvider", "idp", reader),
          grantType,
          scope,
          mask,
          null
      )
    }
  }

  /**
   * Rejects null instead of writing JSON null, and writes the defaulted fields too, so the output
   * always carries grant_type and scope.
   */
  override fun toJson(writer: JsonWriter, value_: ApiSsoRefreshTokenBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("idp")
    stringAdapter.toJson(writer, value_.identityProvider)
    writer.name("grant_type")
    stringAdapter.toJson(writer, value_.grantType)
    writer.name("scope")
    stringAdapter.toJson(writer, value_.scope)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiSsoRefreshTokenBody").append(')') }
}
