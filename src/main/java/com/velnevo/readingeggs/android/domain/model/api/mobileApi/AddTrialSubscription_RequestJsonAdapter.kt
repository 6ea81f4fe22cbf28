/*
 * Converts AddTrialSubscription.Request to and from a JSON object with one "mobile-platform"
 * member, and keeps the Kotlin default when the JSON omits that member. fromJson records in a bit
 * mask whether the member was seen. If it was, the plain constructor is called. Otherwise the
 * class's synthetic defaults constructor is found by reflection, cached in constructorRef and
 * invoked, so the default value is applied. toJson always writes the field.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class AddTrialSubscription_RequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddTrialSubscription.Request>() {
    /**
     * Volatile so that a constructor cached by one thread is visible to the others; two threads
     * racing here both look it up and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AddTrialSubscription.Request>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("mobile-platform")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "mobilePlatform")

    override fun fromJson(reader: JsonReader): AddTrialSubscription.Request {
        reader.beginObject()
        var mobilePlatform: String? = null
        // -1 while mobilePlatform is absent, -2 once it has been read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> {
                     mobilePlatform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mobilePlatform", "mobile-platform", reader)
                     // Clearing bit 0 marks parameter 0 as supplied. Because -1 has every bit set,
                     // a mask left at -1 means the default is used.
                     mask = -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            return AddTrialSubscription.Request(
                mobilePlatform = mobilePlatform as String
            )
        }
        // Let the synthetic defaults constructor fill in the missing value.
        val constructor = constructorRef
            ?: AddTrialSubscription.Request::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The arguments are the value (null here), the mask with bit 0 set so that the default
        // "android" is filled in, and null for the marker parameter.
        return constructor.newInstance(mobilePlatform, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AddTrialSubscription.Request?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobile-platform")
        stringAdapter.toJson(writer, value_.mobilePlatform)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(AddTrialSubscription.Request)")
    }
}
