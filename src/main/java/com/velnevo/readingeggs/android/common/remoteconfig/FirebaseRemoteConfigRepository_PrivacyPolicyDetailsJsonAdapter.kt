/*
 * Converts the privacy-policy JSON object to and from PrivacyPolicyDetails using Moshi. fromJson
 * reads keys in any order and matches them against options by index. It uses mask0 to record
 * whether the one defaulted field, disableCurrentUrlLogin, was present. That bit decides between
 * calling the constructor directly and calling a Kotlin defaults constructor, which is found by
 * reflection and cached in constructorRef. toJson writes the four keys in a fixed order.
 */
package com.velnevo.readingeggs.android.common.remoteconfig

import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.PrivacyPolicyDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class FirebaseRemoteConfigRepository_PrivacyPolicyDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyPolicyDetails>() {
  /**
   * Key order fixes the indexes selectName returns: 0 current_privacy_url, 1
   * disable_current_url_on_login_view, 2 future_privacy_url, 3 date. Reordering these breaks the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_privacy_url",
      "disable_current_url_on_login_view", "future_privacy_url", "date")

  private val currentPrivacyUrlAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "currentPrivacyUrl")

  private val disableCurrentUrlLoginAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "disableCurrentUrlLogin")

  /**
   * Nullable String adapter, also used to read and write date because it has the same type.
   */
  private val futurePrivacyUrlAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "futurePrivacyUrl")

  @Volatile
  private var constructorRef: Constructor<PrivacyPolicyDetails>? = null

  override fun fromJson(reader: JsonReader): PrivacyPolicyDetails {
    reader.beginObject()
    var currentPrivacyUrl: String? = null
    var disableCurrentUrlLogin: Boolean? = null
    var futurePrivacyUrl: String? = null
    var date: String? = null
    // All bits start set. Bit 1 (value 2) stands for the second constructor parameter and is
    // cleared only when its key is read: -1 and 0xfffffffd gives 0xfffffffd (-3).
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currentPrivacyUrl = currentPrivacyUrlAdapter.fromJson(reader)
          // An explicit JSON null for the required URL fails here; an absent key is caught after
          // the loop.
          if (currentPrivacyUrl == null) {
            throw unexpectedNull("currentPrivacyUrl", "current_privacy_url", reader)
          }
        }
        1 -> {
          // An explicit null is kept as null rather than replaced by the default, because reading
          // the key still clears the bit.
          disableCurrentUrlLogin = disableCurrentUrlLoginAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          futurePrivacyUrl = futurePrivacyUrlAdapter.fromJson(reader)
        }
        3 -> {
          date = futurePrivacyUrlAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when the disable key was seen, so every argument is known and the plain
    // constructor is enough.
    return if (mask0 == 0xfffffffd.toInt()) {
      if (currentPrivacyUrl == null) {
        throw missingProperty("currentPrivacyUrl", "current_privacy_url", reader)
      } else {
        PrivacyPolicyDetails(currentPrivacyUrl, disableCurrentUrlLogin,
        futurePrivacyUrl, date)
      }
    } else {
      // Key absent: bit 1 is still set, so the defaults constructor (extra Int mask and marker
      // parameters) substitutes the declared default for disableCurrentUrlLogin.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PrivacyPolicyDetails> =
          this.constructorRef ?:
              PrivacyPolicyDetails::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                  )
              .also { this.constructorRef = it }
      if (currentPrivacyUrl == null) {
        throw missingProperty("currentPrivacyUrl", "current_privacy_url", reader)
      } else {
        localConstructor.newInstance(currentPrivacyUrl,
        disableCurrentUrlLogin, futurePrivacyUrl, date, mask0, null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrivacyPolicyDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("current_privacy_url")
    currentPrivacyUrlAdapter.toJson(writer, value_.currentPrivacyUrl)
    writer.name("disable_current_url_on_login_view")
    disableCurrentUrlLoginAdapter.toJson(writer, value_.disableCurrentUrlLogin)
    writer.name("future_privacy_url")
    futurePrivacyUrlAdapter.toJson(writer, value_.futurePrivacyUrl)
    writer.name("date")
    futurePrivacyUrlAdapter.toJson(writer, value_.date)
    writer.endObject()
  }

  /**
   * Capacity 73 is the exact length: a 21-character prefix, a 51-character class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("FirebaseRemoteConfigRepository.PrivacyPolicyDetails").append(')') }
}
