package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import l9.o_2
import l9.s_2

object AddStudent {
    /**
     * No range is enforced on yearOfBirth, so any Int read from JSON is accepted.
     */
    @s_2(generateAdapter = true)
    data class Request(
        @o_2(name = "first-name")
        val firstName: String,
        @o_2(name = "year-of-birth")
        val yearOfBirth: Int
    )

    @s_2(generateAdapter = true)
    data class Response(
        @o_2(name = "id")
        val id: Int
    )
}
