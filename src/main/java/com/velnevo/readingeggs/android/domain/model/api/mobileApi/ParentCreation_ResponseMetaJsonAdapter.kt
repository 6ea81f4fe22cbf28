/*
 * Reads and writes ParentCreation.ResponseMeta as a JSON object with an oauth-sign-on value and a
 * uuid. Neither value is parsed here: both go to adapters the Moshi instance supplies. fromJson
 * only collects their results and requires both keys to be present and non-null before building
 * the result. toJson writes them back in the same order.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

internal class ParentCreation_ResponseMetaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParentCreation.ResponseMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("oauth-sign-on", "uuid")

  private val oAuthSignOnAdapter: JsonAdapter<ParentCreation.OAuthSignOn> =
      moshi.adapter(ParentCreation.OAuthSignOn::class.java, emptySet(), "oAuthSignOn")

  /**
   * Moshi has no built-in adapter for UUID, so the Moshi passed in must have one registered, or
   * this lookup fails when the adapter is built.
   */
  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
      "uuid")

  /**
   * 49 is the label's length: 21 for the prefix, plus 27 for ParentCreation.ResponseMeta, plus 1
   * for the closing paren.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ParentCreation.ResponseMeta").append(')') }

  override fun fromJson(reader: JsonReader): ParentCreation.ResponseMeta {
    var oAuthSignOn: ParentCreation.OAuthSignOn? = null
    var uuid: UUID? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested object's own fields are checked by oAuthSignOnAdapter. This line rejects only
        // a null result.
        0 -> oAuthSignOn = oAuthSignOnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oAuthSignOn", "oauth-sign-on", reader)
        1 -> uuid = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParentCreation.ResponseMeta(
        oAuthSignOn = oAuthSignOn ?: throw Util.missingProperty("oAuthSignOn", "oauth-sign-on",
            reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ParentCreation.ResponseMeta?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("oauth-sign-on")
    oAuthSignOnAdapter.toJson(writer, value.oAuthSignOn)
    writer.name("uuid")
    uuidAdapter.toJson(writer, value.uuid)
    writer.endObject()
  }
}
