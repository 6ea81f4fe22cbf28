package com.velnevo.readingeggs.android.domain.model.api

import l9.JsonAdapter
import l9.JsonReader
import l9.JsonWriter
import l9.Moshi
import l9.Types
import m9.Util

class CookieSubscriptionPurchaseBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CookieSubscriptionPurchaseBody>() {
    /**
     * Branch 0 in fromJson is "purchases", the only name listed. The property it fills is
     * purchaseList.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("purchases")

    private val listOfCookieSubscriptionPurchaseAdapter:
            JsonAdapter<List<CookieSubscriptionPurchase>> =
        moshi.adapter(
            Types.f(List::class.java, CookieSubscriptionPurchase::class.java),
            emptySet(),
            "purchaseList"
        )

    override fun fromJson(
        reader: JsonReader
    ): CookieSubscriptionPurchaseBody {

        var purchases: List<CookieSubscriptionPurchase>? = null
        reader.d()

        while (reader.l()) {
            when (reader.I(options)) {
                0 -> {
                    // An empty array is accepted, but a JSON null value throws at once. A repeated
                    // key keeps the last list read.
                    purchases = listOfCookieSubscriptionPurchaseAdapter.fromJson(reader)
                        ?: throw Util.l(
                            "purchaseList",
                            "purchases",
                            reader
                        )
                }
                -1 -> {
                    reader.O()
                    reader.S()
                }
            }
        }
        reader.f()

        // The local is still null only when "purchases" never appeared, so a missing key throws
        // here.
        return CookieSubscriptionPurchaseBody(
            purchaseList = purchases
                ?: throw Util.f(
                    "purchaseList",
                    "purchases",
                    reader
                )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CookieSubscriptionPurchaseBody?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.q("purchases")
        listOfCookieSubscriptionPurchaseAdapter.toJson(writer, value_.purchaseList)
        writer.g()
    }

    /**
     * 52 is the exact length: 21 for "GeneratedJsonAdapter(", 30 for the type name and 1 for ")".
     */
    override fun toString(): String =
        buildString(52) { append("GeneratedJsonAdapter(CookieSubscriptionPurchaseBody)") }
}
