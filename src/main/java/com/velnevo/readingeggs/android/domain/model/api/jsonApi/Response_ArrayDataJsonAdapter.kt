/*
 * Converts Response.ArrayData to and from JSON with Moshi. init builds one adapter per field from
 * the type arguments T and J, including array adapters for Shared.Data<T> and Response.Error.
 * fromJson and toJson then pass each field to these adapters. All fields are nullable and have no
 * defaults, so fromJson needs no presence mask or reflection and calls the constructor directly,
 * leaving any absent key as null. Unknown keys are skipped, and toJson writes data, errors and
 * meta in that order.
 */
package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class Response_ArrayDataJsonAdapter<T, J>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<Response.ArrayData<T, J>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors", "meta")

    private val nullableArrayOfDataOfTNullableAnyAdapter: JsonAdapter<Array<Shared.Data<T>>?>

    private val nullableArrayOfErrorAdapter: JsonAdapter<Array<Response.Error>?>

    private val nullableJNullableAnyAdapter: JsonAdapter<J?>

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Response.ArrayData").append(')')
    }

    init {
        // Exactly two type arguments are required, T first and J second; any other count fails
        // with IllegalArgumentException.
        require(types.size == 2) {
            buildString {
                append("TypeVariable mismatch: Expecting 2 types for generic type variables [")
                append("T, J")
                append("], but received ").append(types.size)
            }
        }

        val tT = types[0]

        // The element type is Shared.Data<T> with Shared as its owner, and Types.arrayOf turns it
        // into the array type that the adapter reads and writes.
        val typeDataOfT = Types.newParameterizedTypeWithOwner(
            Shared::class.java,
            Shared.Data::class.java,
            tT
        )
        val typeArrayOfDataOfT = Types.arrayOf(typeDataOfT)

        nullableArrayOfDataOfTNullableAnyAdapter =
            moshi.adapter(typeArrayOfDataOfT, emptySet(), "data")

        nullableArrayOfErrorAdapter =
            moshi.adapter(
                Types.arrayOf(Response.Error::class.java),
                emptySet(),
                "errors"
            )

        val tJ = types[1]
        nullableJNullableAnyAdapter = moshi.adapter(tJ, emptySet(), "meta")
    }

    override fun toJson(writer: JsonWriter, value_: Response.ArrayData<T, J>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableArrayOfDataOfTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableArrayOfErrorAdapter.toJson(writer, value_.errors)
        writer.name("meta")
        nullableJNullableAnyAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    /**
     * A repeated key overwrites the earlier value because each branch simply assigns, and a JSON
     * null for any field yields null.
     */
    override fun fromJson(reader: JsonReader): Response.ArrayData<T, J> {
        var data: Array<Shared.Data<T>>? = null
        var errors: Array<Response.Error>? = null
        var meta: J? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableArrayOfDataOfTNullableAnyAdapter.fromJson(reader)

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
        // Example: {"data": [], "extra": 1} gives an empty data array with null errors and meta,
        // and extra is skipped.
        return Response.ArrayData(
            data = data,
            errors = errors,
            meta = meta,
        )
    }
}
