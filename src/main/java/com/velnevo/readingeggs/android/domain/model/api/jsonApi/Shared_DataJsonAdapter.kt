/*
 * Reads and writes Shared.Data<T>, with attributes parsed by an adapter for the caller's single
 * type argument and relationships parsed by a map adapter keyed by name. Because id and
 * relationships have default values, fromJson records in a bit mask which of them were present and
 * uses that mask to choose a constructor. When both were seen it calls the plain constructor;
 * otherwise it calls the Kotlin default-arguments constructor, found by reflection and cached in
 * constructorRef. Writing emits all four names in a fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import kotlin.jvm.internal.DefaultConstructorMarker

public class Shared_DataJsonAdapter<T : Any>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<Shared.Data<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes", "type", "id",
      "relationships")

  private val nullableTNullableAnyAdapter: JsonAdapter<T?>

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableMapOfStringRelationshipAdapter:
      JsonAdapter<Map<String, Shared.Relationship>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Shared.Relationship::class.java), emptySet(), "relationships")

  /**
   * Volatile so that a constructor looked up on one thread is seen by the others; two threads may
   * both do the lookup, which only repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<Shared.Data<T>>? = null

  init {
    require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    nullableTNullableAnyAdapter = moshi.adapter(types[0], emptySet(), "attributes")
  }

  public override fun fromJson(reader: JsonReader): Shared.Data<T> {
    // Starts with all bits set; bit 2 stands for id and bit 3 for relationships, and a set bit
    // tells the default-arguments constructor to use the declared default.
    var mask0 = -1
    var attributes: T? = null
    var type: String? = null
    var id: String? = null
    var relationships: Map<String, Shared.Relationship>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> attributes = nullableTNullableAnyAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          // Clears bit 2 (value 4), which marks id as supplied even when its JSON value was null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          relationships = nullableMapOfStringRelationshipAdapter.fromJson(reader)
          // Clears bit 3 (value 8), which marks relationships as supplied.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both keys were seen. For example, input
    // with only attributes, type and id leaves 0xfffffffb; bit 3 is still set, so the reflective
    // branch runs and relationships takes its default.
    if (mask0 == 0xfffffff3.toInt()) {
      @Suppress("UNCHECKED_CAST") return Shared.Data<T>(
          attributes = attributes,
          type = type,
          id = id,
          relationships = relationships
      )
    } else {
      // The parameter list mirrors that constructor: the four fields with T erased to Object, then
      // the int mask, then a DefaultConstructorMarker, whose slot is filled by the final null.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Shared.Data<T>> = this.constructorRef ?:
          (Shared.Data::class.java.getDeclaredConstructor(Object::class.java, String::class.java,
              String::class.java, Map::class.java, Int::class.javaPrimitiveType,
              DefaultConstructorMarker::class.java) as Constructor<Shared.Data<T>>).also { this.constructorRef = it }
      return localConstructor.newInstance(
          attributes,
          type,
          id,
          relationships,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Shared.Data<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    nullableTNullableAnyAdapter.toJson(writer, value_.attributes)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("relationships")
    nullableMapOfStringRelationshipAdapter.toJson(writer, value_.relationships)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Shared.Data").append(')') }
}
