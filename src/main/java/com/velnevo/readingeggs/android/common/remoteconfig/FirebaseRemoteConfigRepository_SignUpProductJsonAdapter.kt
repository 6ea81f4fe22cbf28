/*
 * Converts the sign-up product JSON object to and from SignUpProduct. fromJson matches six keys by
 * index and rejects explicit nulls as they are read. After the object ends, it rejects any absent
 * required key. Only recommendedProduct may be absent, and its presence is tracked by bit 1 of
 * mask0. If that key was present, the constructor is called directly; otherwise a cached Kotlin
 * defaults constructor supplies its declared default. toJson always writes the six keys in options
 * order.
 */
package com.velnevo.readingeggs.android.common.remoteconfig

import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpProduct
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class FirebaseRemoteConfigRepository_SignUpProductJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpProduct>() {
  /**
   * Indexes 0 to 5 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "recommendedProduct",
      "basePlanId", "offerId", "ribbonText", "isLimitedTimeOffer")

  /**
   * One String adapter serves productId, basePlanId, offerId and ribbonText.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  /**
   * Shared by recommendedProduct and isLimitedTimeOffer.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "recommendedProduct")

  /**
   * Filled on the first object without recommendedProduct, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<SignUpProduct>? = null

  override fun fromJson(reader: JsonReader): SignUpProduct {
    var productId: String? = null
    // Starts as false only so that a non-null value reaches the defaults constructor's primitive
    // boolean slot. That constructor overrides it with the default while bit 1 is set.
    var recommendedProduct: Boolean? = false
    var basePlanId: String? = null
    var offerId: String? = null
    var ribbonText: String? = null
    var isLimitedTimeOffer: Boolean? = null
    // All bits are set; clearing bit 1 (value 2) records that recommendedProduct came from the
    // JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = stringAdapter.fromJson(reader)
          if (productId == null) {
            throw unexpectedNull("productId", "productId", reader)
          }
        }
        1 -> {
          recommendedProduct = booleanAdapter.fromJson(reader)
          if (recommendedProduct == null) {
            throw unexpectedNull("recommendedProduct", "recommendedProduct", reader)
          }
          // -1 and 0xfffffffd leaves 0xfffffffd, the exact value the return compares against.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          basePlanId = stringAdapter.fromJson(reader)
          if (basePlanId == null) {
            throw unexpectedNull("basePlanId", "basePlanId", reader)
          }
        }
        3 -> {
          offerId = stringAdapter.fromJson(reader)
          if (offerId == null) {
            throw unexpectedNull("offerId", "offerId", reader)
          }
        }
        4 -> {
          ribbonText = stringAdapter.fromJson(reader)
          if (ribbonText == null) {
            throw unexpectedNull("ribbonText", "ribbonText", reader)
          }
        }
        5 -> {
          // isLimitedTimeOffer has no mask bit, so it is required like the strings, and an absent
          // key fails below.
          isLimitedTimeOffer = booleanAdapter.fromJson(reader)
          if (isLimitedTimeOffer == null) {
            throw unexpectedNull("isLimitedTimeOffer", "isLimitedTimeOffer", reader)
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
    // Equal only when recommendedProduct was read, so in this branch it is non-null and the !!
    // below holds.
    return if (mask0 == 0xfffffffd.toInt()) {
      // Presence is checked only after endObject, since keys can arrive in any order. Each missing
      // required key throws with both its property name and its JSON name.
      if (productId == null) {
          throw missingProperty("productId", "productId", reader)
      }
      if (basePlanId == null) {
          throw missingProperty("basePlanId", "basePlanId", reader)
      }
      if (offerId == null) {
          throw missingProperty("offerId", "offerId", reader)
      }
      if (ribbonText == null) {
          throw missingProperty("ribbonText", "ribbonText", reader)
      }
      if (isLimitedTimeOffer == null) {
          throw missingProperty("isLimitedTimeOffer", "isLimitedTimeOffer", reader)
      }

      SignUpProduct(productId, recommendedProduct!!, basePlanId, offerId, ribbonText,
      isLimitedTimeOffer)
    }
    else {
      // Key absent: the signature adds an Int mask and the default marker after the six
      // properties, with both booleans as primitives.
      val localConstructor: Constructor<SignUpProduct> = this.constructorRef ?:
          SignUpProduct::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // These are the same required checks as the direct branch, run here after the constructor
      // lookup.
      if (productId == null) {
        throw missingProperty("productId", "productId", reader)
      }
      if (basePlanId == null) {
        throw missingProperty("basePlanId", "basePlanId", reader)
      }
      if (offerId == null) {
        throw missingProperty("offerId", "offerId", reader)
      }
      if (ribbonText == null) {
        throw missingProperty("ribbonText", "ribbonText", reader)
      }
      if (isLimitedTimeOffer == null) {
        throw missingProperty("isLimitedTimeOffer", "isLimitedTimeOffer", reader)
      }
      // mask0 is -1 here, so the default applies to recommendedProduct; the trailing null fills
      // the marker parameter.
      localConstructor.newInstance(productId, recommendedProduct, basePlanId, offerId, ribbonText,
      isLimitedTimeOffer, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SignUpProduct?) {
    // Null top-level values are rejected; wrap this adapter with nullSafe() to allow them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("recommendedProduct")
    booleanAdapter.toJson(writer, value_.recommendedProduct)
    writer.name("basePlanId")
    stringAdapter.toJson(writer, value_.basePlanId)
    writer.name("offerId")
    stringAdapter.toJson(writer, value_.offerId)
    writer.name("ribbonText")
    stringAdapter.toJson(writer, value_.ribbonText)
    writer.name("isLimitedTimeOffer")
    booleanAdapter.toJson(writer, value_.isLimitedTimeOffer)
    writer.endObject()
  }

  /**
   * Capacity 66: a 21-character prefix, a 44-character class name and one closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("FirebaseRemoteConfigRepository.SignUpProduct").append(')')
  }
}
