package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import l9.C_2
import l9.J_2
import l9.r_2
import l9.u_2
import l9.w_2
import m9.f_2

class AddGoogleSubscription_RequestJsonAdapter(
    moshi: J_2
) : r_2<AddGoogleSubscription.Request>() {
    /**
     * Branch numbers in fromJson follow this name order: 0 is purchase-token and 1 is
     * subscription-id. Reordering one without the other swaps the fields.
     */
    private val options: u_2 = u_2.a("purchase-token",
        "subscription-id")

    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(),
        "purchaseToken")

    override fun fromJson(reader: w_2): AddGoogleSubscription.Request {
        reader.d()
        var purchaseToken: String? = null
        var subscriptionId: String? = null
        while (reader.l()) {
            when (reader.I(options)) {
                 0 -> {
                     // An explicit null fails here. A key that is missing fails after the loop
                     // instead.
                     purchaseToken = stringAdapter.fromJson(reader) ?: throw f_2.l("purchaseToken",
                        "purchase-token", reader)
                }
                 1 -> {
                     subscriptionId = stringAdapter.fromJson(reader) ?: throw f_2.l("subscriptionId",
                        "subscription-id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.S()
                }
            }
        }
        reader.f()
        // Both fields are required, so an object lacking either key throws instead of building a
        // Request.
        return AddGoogleSubscription.Request(
            purchaseToken = purchaseToken ?: throw f_2.f("purchaseToken", "purchase-token",
                reader),
            subscriptionId = subscriptionId ?: throw f_2.f("subscriptionId", "subscription-id",
                reader)
        )
    }

    override fun toJson(writer: C_2, value_: AddGoogleSubscription.Request?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.q("purchase-token")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.q("subscription-id")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.g()
    }

    /**
     * Capacity 51 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(AddGoogleSubscription.Request)")
    }
}
