/*
 * Converts ApiAuthorizeBody to and from a JSON object whose keys are "access_token" and
 * "refresh_token". fromJson matches each key against the options table and keeps the value in a
 * nullable local. It skips any other key and builds the body only after endObject. An explicit
 * null or an absent token throws, with a message that names both the Kotlin property and the JSON
 * key. toJson writes both keys in a fixed order, and a null argument is rejected.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAuthorizeBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAuthorizeBody>() {
    /**
     * The position of each key here is the branch number in fromJson, for example 0 for
     * access_token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "refresh_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    /**
     * The buffer is 38 characters: 21 + 16 for "ApiAuthorizeBody" + 1.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ApiAuthorizeBody").append(')') }

    override fun fromJson(reader: JsonReader): ApiAuthorizeBody {
        var accessToken: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accessToken", "access_token", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refreshToken", "refresh_token", reader)
                -1 -> {
                    // An unmatched name is still pending after selectName, so it is skipped first
                    // and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both tokens must be present; a body holding only access_token fails here with
        // missingProperty.
        return ApiAuthorizeBody(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
                    reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                    "refresh_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiAuthorizeBody?) {
        // A nullable value has to go through nullSafe().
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
}
