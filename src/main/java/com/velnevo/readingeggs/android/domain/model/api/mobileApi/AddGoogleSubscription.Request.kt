package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import l9.o_2
import l9.s_2

object AddGoogleSubscription {
    /**
     * These JSON names are repeated literally in AddGoogleSubscription_RequestJsonAdapter, so
     * rename both together.
     */
    @s_2(generateAdapter = true)
    data class Request(
        @o_2(name = "purchase-token")
        val purchaseToken: String,
        @o_2(name = "subscription-id")
        val subscriptionId: String
    )
}
