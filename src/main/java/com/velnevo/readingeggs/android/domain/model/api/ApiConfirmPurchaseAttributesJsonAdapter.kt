/*
 * Converts ApiConfirmPurchaseAttributes to and from a JSON object with hyphenated keys using
 * Moshi. fromJson reads keys in any order into locals and records in a bitmask which optional keys
 * appeared. It then builds the object either with the plain constructor or, when an optional key
 * was absent, with the cached default-argument constructor. toJson writes all four keys in a fixed
 * order. The delegate adapters are fetched once from the Moshi instance passed in.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiConfirmPurchaseAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiConfirmPurchaseAttributes>() {
  /**
   * Position matters: selectName returns the index of the matched name in this list, which the
   * when branches in fromJson match by number, and returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("purchase-token",
      "subscription-id", "student-first-name", "student-year-of-birth")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "purchaseToken")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "studentFirstName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "studentYearOfBirth")

  /**
   * Caches the reflective constructor lookup. It is volatile so a lookup made on one thread is
   * visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiConfirmPurchaseAttributes>? = null

  override fun fromJson(reader: JsonReader): ApiConfirmPurchaseAttributes {
    var purchaseToken: String? = null
    var subscriptionSku: String? = null
    var studentFirstName: String? = null
    var studentYearOfBirth: Int? = null
    // Each set bit marks a parameter that falls back to its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A purchase-token that is present but JSON null fails here with unexpectedNull. An absent
        // one fails later with missingProperty.
        0 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "purchaseToken", "purchase-token", reader)
        1 -> subscriptionSku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "subscriptionSku", "subscription-id", reader)
        2 -> {
          studentFirstName = nullableStringAdapter.fromJson(
              reader)
          // The bit is cleared even when the value read is null, so an explicit null counts as
          // given and the default is not used.
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          studentYearOfBirth = nullableIntAdapter.fromJson(
              reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // An unknown key is skipped name first, then value, which leaves the reader positioned
          // at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 2 and 3 cleared is 0xfffffff3, meaning both optional keys appeared. For
    // example, a body with only the two required keys leaves 0xffffffff and takes the else branch.
    if (mask0 == 0xfffffff3.toInt()) {
      return ApiConfirmPurchaseAttributes(
          purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
              "purchase-token", reader),
          subscriptionSku = subscriptionSku ?: throw Util.missingProperty("subscriptionSku",
              "subscription-id", reader),
          studentFirstName = studentFirstName,
          studentYearOfBirth = studentYearOfBirth
      )
    } else {
      // The lookup lists the four property types, then an int for the mask, then the marker type.
      // This matches the shape Kotlin uses for a constructor with default arguments.
      val localConstructor: Constructor<ApiConfirmPurchaseAttributes> = this.constructorRef
          ?: ApiConfirmPurchaseAttributes::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Required values are still checked here. The mask tells the constructor which optional
      // arguments to replace with their defaults, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          purchaseToken ?: throw Util.missingProperty("purchaseToken", "purchase-token", reader),
          subscriptionSku ?: throw Util.missingProperty("subscriptionSku", "subscription-id",
              reader),
          studentFirstName,
          studentYearOfBirth,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiConfirmPurchaseAttributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in declaration order. Each nullable property is handed to its delegate
    // adapter even when it is null.
    writer.name("purchase-token")
    stringAdapter.toJson(writer, value.purchaseToken)
    writer.name("subscription-id")
    stringAdapter.toJson(writer, value.subscriptionSku)
    writer.name("student-first-name")
    nullableStringAdapter.toJson(writer, value.studentFirstName)
    writer.name("student-year-of-birth")
    nullableIntAdapter.toJson(writer, value.studentYearOfBirth)
    writer.endObject()
  }

  /**
   * Capacity 50 is the exact result length: 21 characters of prefix, 28 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ApiConfirmPurchaseAttributes")
        append(')')
      }
}
