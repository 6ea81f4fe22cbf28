package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import l9.C_2
import l9.J_2
import l9.r_2
import l9.u_2
import l9.w_2
import m9.f_2

class AddStudent_ResponseJsonAdapter(
    moshi: J_2
) : r_2<AddStudent.Response>() {
    private val options: u_2 = u_2.a("id")

    private val intAdapter: r_2<Int> = moshi.c(Int::class.javaPrimitiveType!!, emptySet(),
        "id")

    /**
     * id is required. A null value throws inside the loop, a missing key throws after it, and
     * unknown keys are skipped.
     */
    override fun fromJson(reader: w_2): AddStudent.Response {
        reader.d()
        var id: Int? = null
        while (reader.l()) {
            when (reader.I(options)) {
                 0 -> {
                     id = intAdapter.fromJson(reader) ?: throw f_2.l("id", "id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.S()
                }
            }
        }
        reader.f()
        return AddStudent.Response(
            id = id ?: throw f_2.f("id", "id", reader)
        )
    }

    override fun toJson(writer: C_2, value_: AddStudent.Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.q("id")
        intAdapter.toJson(writer, value_.id)
        writer.g()
    }

    /**
     * Capacity 41 matches the appended text exactly.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(AddStudent.Response)")
    }
}
