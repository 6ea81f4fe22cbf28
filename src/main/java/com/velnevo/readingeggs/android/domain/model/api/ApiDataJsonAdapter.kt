/*
 * Reads and writes the JSON object form of a generic ApiData, where the shape of "attributes" is
 * given by a single type argument T. Four adapters are created once, in the constructor: one for T
 * and one each for the type, id and relationships fields. fromJson reads the names in any order
 * and records which optional fields were present in a bit mask. It then calls ApiData's synthetic
 * default-argument constructor, so absent fields take their declared defaults. toJson always
 * writes the four names in NAME order.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * Moshi codegen Json Adapter for the generic `ApiData` data class.
 */
class ApiDataJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<ApiData<T>>() {
    /**
     * Exactly one type argument is needed, because types[0] supplies the adapter for T.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    // Adapter for the generic type variable 'T'.
    private val tAdapter: JsonAdapter<T> =
        moshi.adapter(
            types[0],
            Util.NO_ANNOTATIONS,
            "attributes",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            Util.NO_ANNOTATIONS,
            "type",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            Util.NO_ANNOTATIONS,
            "id",
        )

    /**
     * The map's key and value types are written out explicitly so that Moshi can find an adapter
     * for Map<String, ApiRelationship>.
     */
    private val nullableMapAdapter: JsonAdapter<Map<String, ApiRelationship>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                ApiRelationship::class.java,
            ),
            Util.NO_ANNOTATIONS,
            "relationships",
        )

    // Cached synthetic constructor of ApiData that takes a default-value mask.
    @Volatile
    private var constructorRef: Constructor<ApiData<T>>? = null

    override fun fromJson(reader: JsonReader): ApiData<T> {
        reader.beginObject()
        var attributesValue: T? = null
        var typeValue: String? = null
        var idValue: String? = null
        var relationshipsValue: Map<String, ApiRelationship>? = null
        // Bits stay set for parameters that should take their default value.
        var mask0 = -1

        // mask0 starts at -1, with all bits set, so every defaultable parameter uses its default
        // unless a branch below clears its bit.
        while (reader.hasNext()) {
            when (reader.selectName(OPTIONS)) {
                0 ->
                    attributesValue =
                        tAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("attributes", "attributes", reader)

                1 ->
                    typeValue =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)

                2 -> {
                    idValue = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 (id is constructor parameter 2) makes the constructor use
                    // idValue, even when that value is an explicit null. -1 and 0xfffffffb gives
                    // -5.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    relationshipsValue = nullableMapAdapter.fromJson(reader)
                    // Clearing bit 3 marks relationships as present. If id is also present, the
                    // mask is -13 (0xfffffff3).
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Names not listed in OPTIONS are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // T erases to Any in the reflective signature. A concurrent first call may look the
        // constructor up twice, but the result is the same either way.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ApiData<T>> =
            this.constructorRef
                ?: (
                    ApiData::class.java.getDeclaredConstructor(
                        Any::class.java,
                        String::class.java,
                        String::class.java,
                        Map::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ) as Constructor<ApiData<T>>
                ).also { this.constructorRef = it }

        // A missing attributes or type field raises missingProperty here, after the whole object
        // has been consumed. The trailing null fills the constructor-marker slot.
        return localConstructor.newInstance(
            attributesValue ?: throw Util.missingProperty("attributes", "attributes", reader),
            typeValue ?: throw Util.missingProperty("type", "type", reader),
            idValue,
            relationshipsValue,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiData<T>?,
    ) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name(NAME[0])
        tAdapter.toJson(writer, value.attributes)

        writer.name(NAME[1])
        stringAdapter.toJson(writer, value.type)

        // Null id and relationships values still go through the nullable adapters. Whether they
        // appear in the output depends on the writer's serializeNulls setting.
        writer.name(NAME[2])
        nullableStringAdapter.toJson(writer, value.id)

        writer.name(NAME[3])
        nullableMapAdapter.toJson(writer, value.relationships)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiData)"

    private companion object {
        /**
         * The order of names must match the when indices 0 to 3 in fromJson and the NAME indexes
         * used in toJson.
         */
        private val NAME: Array<String> =
            arrayOf("attributes", "type", "id", "relationships")
        private val OPTIONS: JsonReader.Options =
            JsonReader.Options.of(*NAME)
    }
}
