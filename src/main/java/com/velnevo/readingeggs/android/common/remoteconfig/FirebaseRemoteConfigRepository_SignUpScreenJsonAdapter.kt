/*
 * Converts the sign-up screen JSON object to and from SignUpScreen, including its nested list of
 * products. No property has a default, so there is no mask and no defaults constructor. fromJson
 * collects five keys in any order and fails on an explicit null as soon as it is read. Once the
 * object closes, it fails on any absent key before calling the constructor. toJson writes the five
 * keys in options order and hands the list to a parameterized adapter.
 */
package com.velnevo.readingeggs.android.common.remoteconfig

import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpProduct
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpScreen
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FirebaseRemoteConfigRepository_SignUpScreenJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpScreen>() {
  /**
   * Key order sets the indexes 0 to 4 matched by the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "isCombinedSub", "newUI",
      "header", "products")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isCombinedSub")

  /**
   * Built from a parameterized List<SignUpProduct> type, so each element goes through the adapter
   * this Moshi instance supplies for SignUpProduct. An exception from any one element ends the
   * whole read.
   */
  private val productListAdapter: JsonAdapter<List<SignUpProduct>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SignUpProduct::class.java),
      emptySet(), "products")

  override fun fromJson(reader: JsonReader): SignUpScreen {
    var title: String? = null
    var isCombinedSub: Boolean? = null
    var newUI: Boolean? = null
    var header: String? = null
    var products: List<SignUpProduct>? = null
    reader.beginObject()
    // A repeated key is read again, and the later value replaces the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          isCombinedSub = booleanAdapter.fromJson(reader)
          if (isCombinedSub == null) {
            throw unexpectedNull("isCombinedSub", "isCombinedSub", reader)
          }
        }
        2 -> {
          newUI = booleanAdapter.fromJson(reader)
          if (newUI == null) {
            throw unexpectedNull("newUI", "newUI", reader)
          }
        }
        3 -> {
          header = stringAdapter.fromJson(reader)
          if (header == null) {
            // Errors name the property header_ while the JSON key is header.
            throw unexpectedNull("header_", "header", reader)
          }
        }
        4 -> {
          // An empty array is accepted; only null or an absent key fails.
          products = productListAdapter.fromJson(reader)
          if (products == null) {
            throw unexpectedNull("products", "products", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked after endObject so keys can arrive in any order. The first absent key in this
    // sequence is the one reported.
    if (title == null) {
        throw missingProperty("title", "title", reader)
    }
    if (isCombinedSub == null) {
        throw missingProperty("isCombinedSub", "isCombinedSub", reader)
    }
    if (newUI == null) {
        throw missingProperty("newUI", "newUI", reader)
    }
    if (header == null) {
        throw missingProperty("header_", "header", reader)
    }
    if (products == null) {
        throw missingProperty("products", "products", reader)
    }
    return SignUpScreen(title, isCombinedSub, newUI, header, products)
  }

  override fun toJson(writer: JsonWriter, value_: SignUpScreen?) {
    // Null top-level values are rejected; wrap this adapter with nullSafe() to allow them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isCombinedSub")
    booleanAdapter.toJson(writer, value_.isCombinedSub)
    writer.name("newUI")
    booleanAdapter.toJson(writer, value_.newUI)
    writer.name("header")
    stringAdapter.toJson(writer, value_.header)
    writer.name("products")
    productListAdapter.toJson(writer, value_.products)
    writer.endObject()
  }

  /**
   * Capacity 65: a 21-character prefix, a 43-character class name and one closing parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("FirebaseRemoteConfigRepository.SignUpScreen")
          .append(')') }
}
