/*
 * Converts NextGenSsoAuthenticateResponse to and from JSON with Moshi, using one String adapter
 * for all three fields. fromJson walks the object once and matches each key by its index in
 * options. It builds the response only after endObject, so every required key must have appeared
 * by then. toJson writes the keys in a fixed order and rejects a null value.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NextGenSsoAuthenticateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NextGenSsoAuthenticateResponse>() {
    /**
     * The index order here must match the when branches in fromJson: access_token is 0,
     * refresh_token is 1 and login_uri is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "refresh_token", "login_uri")

    /**
     * One String adapter serves all three fields, although it is requested under the first field's
     * name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    override fun fromJson(reader: JsonReader): NextGenSsoAuthenticateResponse {
        var accessToken: String? = null
        var refreshToken: String? = null
        var loginUri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under a known key fails at once; a key that never appears fails only
                // after the object closes.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                2 -> loginUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginUri", "login_uri", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader in step, so any extra
                    // key is ignored, even one holding a nested object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If login_uri never appeared, loginUri is still null here, and missingProperty reports
        // both the Kotlin name and the JSON name.
        return NextGenSsoAuthenticateResponse(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
            loginUri = loginUri ?: throw Util.missingProperty("loginUri", "login_uri", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NextGenSsoAuthenticateResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("login_uri")
        stringAdapter.toJson(writer, value.loginUri)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NextGenSsoAuthenticateResponse)"
}
