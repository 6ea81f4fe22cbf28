package com.velnevo.readingeggs.android.domain.model.api.jsonApi

import l9.C_2
import l9.J_2
import l9.r_2
import l9.u_2
import l9.w_2

class Shared_RelationshipJsonAdapter(
    moshi: J_2
) : r_2<Shared.Relationship>() {
    private val options: u_2 = u_2.a("data")

    private val nullableRelationshipDataAdapter: r_2<Shared.RelationshipData?> =
        moshi.c(Shared.RelationshipData::class.java, emptySet(), "data")

    /**
     * Absent "data" and an explicit null both leave data null. A repeated "data" key keeps its
     * last value.
     */
    override fun fromJson(reader: w_2): Shared.Relationship {
        reader.d()
        var data: Shared.RelationshipData? = null
        while (reader.l()) {
            when (reader.I(options)) {
                 0 -> data = nullableRelationshipDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.S()
                }
            }
        }
        reader.f()
        return Shared.Relationship(
            data = data
        )
    }

    override fun toJson(
        writer: C_2,
        value_: Shared.Relationship?
    ) {
        // Null is rejected rather than written, so a nullable value needs the wrapper named in the
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.q("data")
        nullableRelationshipDataAdapter.toJson(writer, value_.data)
        writer.g()
    }

    /**
     * Capacity 41 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(Shared.Relationship)")
    }
}
