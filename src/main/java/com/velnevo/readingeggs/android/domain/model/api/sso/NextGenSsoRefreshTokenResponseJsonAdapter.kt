/*
 * Converts NextGenSsoRefreshTokenResponse to and from JSON with Moshi, using one shared String
 * adapter for both tokens. fromJson reads keys in any order, skips unknown ones, and checks after
 * endObject that both tokens were present. toJson always writes access_token first, then
 * refresh_token, and rejects a null value.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NextGenSsoRefreshTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NextGenSsoRefreshTokenResponse>() {
    /**
     * Index 0 is access_token and index 1 is refresh_token; these indexes must stay in step with
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "refresh_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    override fun fromJson(reader: JsonReader): NextGenSsoRefreshTokenResponse {
        var accessToken: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, before the object closes, with unexpectedNull
                // rather than missingProperty.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed whole, so a refresh reply that carries extra
                    // fields still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both tokens are required: an object such as {"access_token":"a"} reaches this point with
        // refreshToken still null and throws.
        return NextGenSsoRefreshTokenResponse(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NextGenSsoRefreshTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NextGenSsoRefreshTokenResponse)"
}
