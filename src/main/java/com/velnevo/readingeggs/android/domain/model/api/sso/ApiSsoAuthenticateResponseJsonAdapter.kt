/*
 * Moshi adapter for ApiSsoAuthenticateResponse that maps access_token and refresh_token onto
 * Kotlin properties. fromJson scans the object, keeps the value of each matched key and skips all
 * other keys. After closing the object it throws unless both tokens were present and non-null.
 * toJson writes the two keys back in a fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSsoAuthenticateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSsoAuthenticateResponse>() {

    /**
     * Index 0 is access_token and index 1 is refresh_token. The when branches depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): ApiSsoAuthenticateResponse? {
        reader.beginObject()
        var accessToken: String? = null
        var refreshToken: String? = null
        while (reader.hasNext()) {
            // A response carrying extra keys beyond the two tokens is still accepted, because
            // unmatched names go to -1.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the loop on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    // An explicit null token is rejected immediately, rather than later as a
                    // missing property.
                    if (accessToken == null) {
                        throw Util.unexpectedNull("accessToken", "access_token",
                                reader)
                    }
                }
                1 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken", "refresh_token",
                                reader)
                    }
                }
            }
        }
        reader.endObject()
        // {"access_token":"a"} passes the first check and fails here on refresh_token.
        if (accessToken == null) {
            throw Util.missingProperty("accessToken", "access_token", reader)
        }
        if (refreshToken == null) {
            throw Util.missingProperty("refreshToken", "refresh_token", reader)
        }
        return ApiSsoAuthenticateResponse(accessToken, refreshToken)
    }

    override fun toJson(writer: JsonWriter, value: ApiSsoAuthenticateResponse?) {
        // A null value is refused rather than written as JSON null.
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

    override fun toString(): String {
        // 48 = 21 for "GeneratedJsonAdapter(" + 26 for ApiSsoAuthenticateResponse + 1 for ")".
        return buildString ( 48 ) {
            append("GeneratedJsonAdapter(").append("ApiSsoAuthenticateResponse").append(')')
        }
    }
}
