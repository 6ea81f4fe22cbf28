/*
 * Converts ApiSsoAuthenticateBody to and from a JSON object through Moshi. All seven fields are
 * strings, so one shared String adapter reads and writes every value. fromJson keeps a nullable
 * local for each field and fills it whenever selectName matches that key, in any order, skipping
 * keys it does not list. After the closing brace it checks every local for presence in field order
 * and then calls the constructor. toJson is the reverse, writing the same seven keys in the order
 * of the options table. A repeated key overwrites the earlier value.
 */
package com.velnevo.readingeggs.android.domain.model.api.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSsoAuthenticateBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSsoAuthenticateBody>() {

    /**
     * Index 5 is idp, which must stay aligned with the identityProvider branch. Inserting a name
     * shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password", "client_id", "client_secret", "grant_type", "idp",
            "scope")

    /**
     * The "username" label only names the lookup. The adapter is reused for password, client
     * fields, grant type, idp and scope alike.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "username")

    override fun fromJson(reader: JsonReader): ApiSsoAuthenticateBody? {
        reader.beginObject()
        var username: String? = null
        var password: String? = null
        var clientId: String? = null
        var clientSecret: String? = null
        var grantType: String? = null
        var identityProvider: String? = null
        var scope: String? = null
        while (reader.hasNext()) {
            // Matching against the prepared options avoids comparing each key string branch by
            // branch.
            when (reader.selectName(options)) {
                -1 -> {
                    // Extra keys in the input cost nothing but a skip. Both calls are required to
                    // leave the reader on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                }
                2 -> {
                    clientId = stringAdapter.fromJson(reader)
                    if (clientId == null) {
                        // For renamed fields the error names both sides, here clientId and
                        // client_id, so a message can be traced to either the Kotlin field or the
                        // JSON key.
                        throw Util.unexpectedNull("clientId", "client_id", reader)
                    }
                }
                3 -> {
                    clientSecret = stringAdapter.fromJson(reader)
                    if (clientSecret == null) {
                        throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                    }
                }
                4 -> {
                    grantType = stringAdapter.fromJson(reader)
                    if (grantType == null) {
                        throw Util.unexpectedNull("grantType", "grant_type", reader)
                    }
                }
                5 -> {
                    // The JSON key here is idp, not identityProvider, so a body that uses the long
                    // name lands in the -1 branch and later fails as missing.
                    identityProvider = stringAdapter.fromJson(reader)
                    if (identityProvider == null) {
                        throw Util.unexpectedNull("identityProvider", "idp", reader)
                    }
                }
                6 -> {
                    scope = stringAdapter.fromJson(reader)
                    if (scope == null) {
                        throw Util.unexpectedNull("scope", "scope", reader)
                    }
                }
            }
        }
        // endObject has to run before validation so the reader has fully consumed this object.
        reader.endObject()
        // The checks run in constructor order. A body containing only username and scope fails on
        // password, the first absent key.
        if (username == null) {
            throw Util.missingProperty("username", "username", reader)
        }
        if (password == null) {
            throw Util.missingProperty("password", "password", reader)
        }
        if (clientId == null) {
            throw Util.missingProperty("clientId", "client_id", reader)
        }
        if (clientSecret == null) {
            throw Util.missingProperty("clientSecret", "client_secret", reader)
        }
        if (grantType == null) {
            throw Util.missingProperty("grantType", "grant_type", reader)
        }
        if (identityProvider == null) {
            throw Util.missingProperty("identityProvider", "idp", reader)
        }
        if (scope == null) {
            throw Util.missingProperty("scope", "scope", reader)
        }
        // By this point every local has been smart-cast to a non-null String, which the
        // constructor requires.
        return ApiSsoAuthenticateBody(username, password, clientId, clientSecret, grantType, identityProvider,
                scope)
    }

    override fun toJson(writer: JsonWriter, value: ApiSsoAuthenticateBody?) {
        // This is the same null rejection as in the sibling adapters. Wrapping with nullSafe is
        // the way to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value.clientSecret)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        // The written key matches the idp option above, so a body written here reads back to an
        // equal object.
        writer.name("idp")
        stringAdapter.toJson(writer, value.identityProvider)
        writer.name("scope")
        stringAdapter.toJson(writer, value.scope)
        writer.endObject()
    }

    override fun toString(): String {
        // 44 = 21 for the prefix + 22 for ApiSsoAuthenticateBody + 1 for ")".
        return buildString ( 44 ) {
            append("GeneratedJsonAdapter(").append("ApiSsoAuthenticateBody").append(')')
        }
    }
}
