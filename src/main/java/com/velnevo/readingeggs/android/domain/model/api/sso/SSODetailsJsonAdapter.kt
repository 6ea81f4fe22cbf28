/*
 * Converts SSODetails to and from JSON with Moshi. The adapter keeps one strict String adapter for
 * the two tokens and one nullable adapter for webview_uri. fromJson accepts keys in any order and
 * skips unknown ones. Only the two tokens must be present and non-null when the object closes.
 * toJson writes all three keys in a fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SSODetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SSODetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "refresh_token", "webview_uri")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    /**
     * This adapter lets webview_uri carry a JSON null without throwing, unlike stringAdapter,
     * whose results are null-checked at each call.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "webviewURI")

    override fun fromJson(reader: JsonReader): SSODetails {
        var accessToken: String? = null
        var refreshToken: String? = null
        var webviewURI: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                // There is no null check here, so a JSON null and a missing webview_uri key both
                // leave webviewURI null.
                2 -> webviewURI = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // webviewURI passes through unchecked, so {"access_token":"a","refresh_token":"b"} alone
        // yields SSODetails with webviewURI null.
        return SSODetails(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
            webviewURI = webviewURI
        )
    }

    override fun toJson(writer: JsonWriter, value: SSODetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("webview_uri")
        // For a null webviewURI, the writer's serializeNulls setting decides whether webview_uri
        // is written as null or dropped.
        nullableStringAdapter.toJson(writer, value.webviewURI)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SSODetails)"
}
