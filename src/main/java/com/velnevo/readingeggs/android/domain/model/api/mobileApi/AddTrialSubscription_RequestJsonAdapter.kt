package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import java.lang.reflect.Constructor
import l9.C_2
import l9.J_2
import l9.r_2
import l9.u_2
import l9.w_2
import m9.f_2

class AddTrialSubscription_RequestJsonAdapter(
    moshi: J_2
) : r_2<AddTrialSubscription.Request>() {
    /**
     * The constructor is cached lazily. Concurrent first calls may both look it up, and they get
     * equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<AddTrialSubscription.Request>? = null

    private val options: u_2 = u_2.a("mobile-platform")

    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(),
        "mobilePlatform")

    override fun fromJson(reader: w_2): AddTrialSubscription.Request {
        reader.d()
        var mobilePlatform: String? = null
        // -1 while mobilePlatform is absent, -2 once it has been read.
        var mask = -1
        while (reader.l()) {
            when (reader.I(options)) {
                 0 -> {
                     // An explicit null throws here rather than falling back to the default.
                     mobilePlatform = stringAdapter.fromJson(reader) ?: throw f_2.l(
                        "mobilePlatform", "mobile-platform", reader)
                     mask = -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.S()
                }
            }
        }
        reader.f()
        // With bit 0 cleared the value was read, so the plain constructor is enough and reflection
        // is skipped.
        if (mask == -2) {
            return AddTrialSubscription.Request(
                mobilePlatform = mobilePlatform as String
            )
        }
        // Let the synthetic defaults constructor fill in the missing value.
        val constructor = constructorRef
            ?: AddTrialSubscription.Request::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, f_2.c).also { constructorRef = it }
        // A set bit tells the synthetic constructor to use the default. Mask -1 has bit 0 set, so
        // mobilePlatform, still null, becomes "android".
        return constructor.newInstance(mobilePlatform, mask, null)
    }

    override fun toJson(writer: C_2, value_: AddTrialSubscription.Request?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.q("mobile-platform")
        stringAdapter.toJson(writer, value_.mobilePlatform)
        writer.g()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(AddTrialSubscription.Request)")
    }
}
