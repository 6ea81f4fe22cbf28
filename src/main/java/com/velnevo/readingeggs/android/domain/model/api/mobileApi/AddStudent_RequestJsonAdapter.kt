package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import l9.C_2
import l9.J_2
import l9.r_2
import l9.u_2
import l9.w_2
import m9.f_2

class AddStudent_RequestJsonAdapter(
    moshi: J_2
) : r_2<AddStudent.Request>() {
    /**
     * Index 0 maps to first-name and index 1 to year-of-birth in fromJson, so keep both in step.
     */
    private val options: u_2 = u_2.a("first-name",
        "year-of-birth")

    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(),
        "firstName")

    /**
     * The primitive int class is requested here, and the !! cannot fail for Int.
     */
    private val intAdapter: r_2<Int> = moshi.c(Int::class.javaPrimitiveType!!, emptySet(),
        "yearOfBirth")

    override fun fromJson(reader: w_2): AddStudent.Request {
        reader.d()
        var firstName: String? = null
        var yearOfBirth: Int? = null
        while (reader.l()) {
            when (reader.I(options)) {
                 0 -> {
                     firstName = stringAdapter.fromJson(reader) ?: throw f_2.l("firstName",
                        "first-name", reader)
                }
                 1 -> {
                     // A null year fails here rather than defaulting to zero.
                     yearOfBirth = intAdapter.fromJson(reader) ?: throw f_2.l("yearOfBirth",
                        "year-of-birth", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.S()
                }
            }
        }
        reader.f()
        // A key seen twice keeps its last value, and a key never seen throws here.
        return AddStudent.Request(
            firstName = firstName ?: throw f_2.f("firstName", "first-name", reader),
            yearOfBirth = yearOfBirth ?: throw f_2.f("yearOfBirth", "year-of-birth", reader)
        )
    }

    override fun toJson(writer: C_2, value_: AddStudent.Request?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.q("first-name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.q("year-of-birth")
        intAdapter.toJson(writer, value_.yearOfBirth)
        writer.g()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(AddStudent.Request)")
    }
}
