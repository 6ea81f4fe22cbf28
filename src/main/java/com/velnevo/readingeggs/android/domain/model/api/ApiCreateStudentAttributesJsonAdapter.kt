/*
 * Converts ApiCreateStudentAttributes to and from JSON with hyphenated keys using Moshi. fromJson
 * reads the three optional keys into locals and clears one mask bit per key seen. Only when all
 * three keys appeared does it call the plain constructor. Otherwise it calls the cached
 * default-argument constructor so that absent keys get their declared defaults. toJson always
 * writes all three keys.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiCreateStudentAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCreateStudentAttributes>() {
  /**
   * The when branches in fromJson depend on this order: first-name is 0, year-of-birth is 1 and
   * with-trial is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first-name", "year-of-birth",
      "with-trial")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "firstName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "yearOfBirth")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "withTrial")

  /**
   * Caches the reflective constructor lookup across calls. Being volatile, a racing thread at most
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiCreateStudentAttributes>? = null

  override fun fromJson(reader: JsonReader): ApiCreateStudentAttributes {
    var firstName: String? = null
    var yearOfBirth: Int? = null
    var withTrial: Boolean? = null
    // Each set bit marks a parameter that falls back to its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          yearOfBirth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          withTrial = nullableBooleanAdapter.fromJson(reader)
          // An explicit null for with-trial still clears the bit, so withTrial becomes null rather
          // than the false default.
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, which means every key was present and no default
    // is needed.
    if (mask0 == 0xfffffff8.toInt()) {
      return ApiCreateStudentAttributes(
          firstName = firstName,
          yearOfBirth = yearOfBirth,
          withTrial = withTrial
      )
    } else {
      // The parameter types are String, Integer, Boolean, then the int mask and the marker, in the
      // order the default-argument constructor declares them.
      val localConstructor: Constructor<ApiCreateStudentAttributes> = this.constructorRef
          ?: ApiCreateStudentAttributes::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaObjectType, Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // For example, {"first-name":"Ann"} leaves the mask at 0xfffffffe, so yearOfBirth takes its
      // default of null and withTrial takes its default of false.
      return localConstructor.newInstance(
          firstName,
          yearOfBirth,
          withTrial,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiCreateStudentAttributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first-name")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("year-of-birth")
    nullableIntAdapter.toJson(writer, value.yearOfBirth)
    writer.name("with-trial")
    nullableBooleanAdapter.toJson(writer, value.withTrial)
    writer.endObject()
  }

  /**
   * Capacity 48 matches the result exactly: a 21-character prefix, a 26-character name and a
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ApiCreateStudentAttributes")
        append(')')
      }
}
