/*
 * Converts Request.Body to and from JSON with Moshi, passing each field to an adapter that init
 * builds from the two type arguments T and J. fromJson matches names by index against options. It
 * records which optional fields appeared in the bit mask mask0. If both id and meta appeared, it
 * calls the public constructor; otherwise it uses reflection to call the Kotlin default-arguments
 * constructor, so absent fields take their defaults. That constructor is looked up once and kept
 * in constructorRef. toJson writes all three names in a fixed order and rejects a null body.
 */
package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class Request_BodyJsonAdapter<T, J>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<Request.Body<T, J>>() {
    /**
     * selectName returns 0, 1 or 2 in this order, and those indices choose the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "id", "meta")

    private val dataAdapter: JsonAdapter<Shared.Data<T>?>

    private val nullableStringAdapter: JsonAdapter<String?>

    private val nullableAnyAdapter: JsonAdapter<J?>

    /**
     * Volatile, so a constructor stored by one thread is seen by others; if several threads miss
     * at the same time, each may look it up and store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<Request.Body<T, J>>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Request.Body").append(')')
    }

    init {
        require(types.size == 2) {
            buildString {
                append("TypeVariable mismatch: Expecting 2 types for generic type variables [")
                append("T, J")
                append("], but received ").append(types.size)
            }
        }

        // types[0] is T and types[1] is J, matching the order of the class's type parameters.
        val tT = types[0]

        dataAdapter = moshi.adapter<Shared.Data<T>?>(
            Types.newParameterizedTypeWithOwner(Shared::class.java, Shared.Data::class.java, tT),
            emptySet(),
            "data"
        )

        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "id")

        val tJ = types[1]

        nullableAnyAdapter = moshi.adapter(tJ, emptySet(), "meta")
    }

    override fun toJson(writer: JsonWriter, value_: Request.Body<T, J>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("meta")
        nullableAnyAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Request.Body<T, J> {
        var data: Shared.Data<T>? = null
        var id: String? = null
        var meta: J? = null
        // All bits start set; reading id clears bit 1 and reading meta clears bit 2, while bit 0
        // for data is never cleared. A set bit tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    // An explicit JSON null for data fails here, while a missing data key fails
                    // later with missingProperty.
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }

                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    meta = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, which means both id and meta were read and
        // no defaults are needed. Example: a body with only data and id leaves mask0 at 0xfffffffd
        // with bit 2 still set, so the reflective path gives meta its default null.
        if (mask0 == 0xfffffff9.toInt()) {
            return Request.Body(
                data = data ?: throw Util.missingProperty("data_", "data", reader),
                id = id,
                meta = meta
            )
        }
        // The synthetic constructor takes the three fields, then the int mask, then a marker
        // argument that is passed as null.
        val localConstructor = this.constructorRef ?: (Request.Body::class.java.getDeclaredConstructor(
            Shared.Data::class.java,
            String::class.java,
            Any::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ) as Constructor<Request.Body<T, J>>).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            data ?: throw Util.missingProperty("data_", "data", reader),
            id,
            meta,
            mask0,
            null
        )
    }
}
