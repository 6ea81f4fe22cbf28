package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import l9.o_2
import l9.s_2

/**
 * Both fields are required non-null strings. "settings_id" uses an underscore, unlike the
 * hyphenated names elsewhere.
 */
object ConsentSettings {
    @s_2(generateAdapter = true)
    data class Response(
        @o_2(name = "settings_id")
        val settingsId: String,
        @o_2(name = "version")
        val version: String
    )
}
