/*
 * Reads and writes a response envelope with optional data, errors and meta members, giving each
 * member to a field adapter built once in the constructor from the caller's two type arguments.
 * The data member is parsed as Shared.Data<T>, errors as an array of Response.Error, and meta as
 * J. Parsing fills local variables in whatever order the keys arrive and builds the object only
 * after the closing brace. Writing emits all three names in a fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

public class Response_DataJsonAdapter<T : Any, J : Any>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<Response.Data<T, J>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors", "meta")

  private val nullableDataOfTNullableAnyAdapter: JsonAdapter<Shared.Data<T>?>

  private val nullableArrayOfErrorAdapter: JsonAdapter<Array<Response.Error>?>

  private val nullableJNullableAnyAdapter: JsonAdapter<J?>

  init {
    // types holds the resolved arguments in declaration order, T then J; any other count fails
    // here with IllegalArgumentException before any adapter is looked up.
    require(types.size == 2) {
            "TypeVariable mismatch: Expecting 2 types for generic type variables [T, J], but received ${types.size}"
        }
    // Builds the type Shared.Data<T>, owned by Shared, so Moshi selects the Shared.Data adapter
    // with T bound to types[0].
    nullableDataOfTNullableAnyAdapter = moshi.adapter(Types.newParameterizedTypeWithOwner(Shared::class.java,
        Shared.Data::class.java, types[0]), emptySet(),
        "data")
    nullableArrayOfErrorAdapter =
        moshi.adapter(Types.arrayOf(Response.Error::class.java), emptySet(), "errors")
    nullableJNullableAnyAdapter = moshi.adapter(types[1], emptySet(), "meta")
  }

  override fun fromJson(reader: JsonReader): Response.Data<T, J> {
    var data: Shared.Data<T>? = null
    var errors: Array<Response.Error>? = null
    var meta: J? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, so the case numbers must follow the
      // order data, errors, meta; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> data = nullableDataOfTNullableAnyAdapter.fromJson(reader)
        1 -> errors = nullableArrayOfErrorAdapter.fromJson(reader)
        2 -> meta = nullableJNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the input stay null, so no member is required and an empty object yields
    // all three fields null.
    return Response.Data<T, J>(
        data = data,
        errors = errors,
        meta = meta
    )
  }

  override fun toJson(writer: JsonWriter, value_: Response.Data<T, J>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataOfTNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("errors")
    nullableArrayOfErrorAdapter.toJson(writer, value_.errors)
    writer.name("meta")
    nullableJNullableAnyAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Response.Data").append(')') }
}
