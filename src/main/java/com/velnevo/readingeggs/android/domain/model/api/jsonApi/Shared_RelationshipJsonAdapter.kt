/*
 * Reads and writes a Shared.Relationship as a JSON object with one "data" member, and hands that
 * member's value to a nullable Shared.RelationshipData adapter taken from Moshi at construction.
 * fromJson keeps the last "data" value it sees and skips all other members. toJson writes the
 * "data" name every time, even when the value is null.
 */
package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class Shared_RelationshipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Shared.Relationship>() {
    /**
     * selectName returns 0 for "data" and -1 for any other name, and leaves an unmatched name
     * unread, so that branch must skip both the name and its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableRelationshipDataAdapter: JsonAdapter<Shared.RelationshipData?> =
        moshi.adapter(Shared.RelationshipData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): Shared.Relationship {
        reader.beginObject()
        // Stays null when "data" is absent, so an absent member and an explicit null give the same
        // Relationship.
        var data: Shared.RelationshipData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> data = nullableRelationshipDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Shared.Relationship(
            data = data
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Shared.Relationship?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableRelationshipDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(Shared.Relationship)")
    }
}
