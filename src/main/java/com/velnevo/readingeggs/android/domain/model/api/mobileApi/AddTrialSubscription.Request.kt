package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import l9.o_2
import l9.s_2

object AddTrialSubscription {
    /**
     * The default "android" applies only when mobile-platform is absent on read. An explicit null
     * still throws.
     */
    @s_2(generateAdapter = true)
    data class Request(
        @o_2(name = "mobile-platform")
        val mobilePlatform: String = "android"
    )
}
