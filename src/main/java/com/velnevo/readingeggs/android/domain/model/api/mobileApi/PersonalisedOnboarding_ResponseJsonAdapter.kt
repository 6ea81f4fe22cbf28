/*
 * Converts a Response to and from a JSON object holding a student_landing_url string and a nested
 * recommendation_display object. The string goes through a String adapter. The nested object is
 * passed to the Recommendation adapter Moshi supplies, so reading and writing recurse into it
 * partway through this object. Both keys are required and non-null, unknown keys are skipped, and
 * a missing key is reported only after the whole object has been read.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PersonalisedOnboarding.Recommendation
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PersonalisedOnboarding.Response
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PersonalisedOnboarding_ResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Response>() {
  /**
   * Indexes 0 and 1 here match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("student_landing_url",
      "recommendation_display")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "studentLandingUrl")

  /**
   * Looked up once at construction and reused; failures inside the nested object are raised by
   * this delegate rather than by this class's checks.
   */
  private val recommendationDisplayAdapter: JsonAdapter<Recommendation> =
      moshi.adapter(Recommendation::class.java, emptySet(), "recommendationDisplay")

  public override fun fromJson(reader: JsonReader): Response {
    var studentLandingUrl: String? = null
    var recommendationDisplay: Recommendation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull gets both the Kotlin name and the JSON name, so the error can point at
        // student_landing_url.
        0 -> studentLandingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studentLandingUrl",
            "student_landing_url", reader)
        // The delegate reads the whole nested object through to its end, so the loop resumes at
        // the following key.
        1 -> recommendationDisplay = recommendationDisplayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendationDisplay",
            "recommendation_display", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards an entire nested object or array, not a single token.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"student_landing_url":"u"} leaves recommendationDisplay null and throws
    // missingProperty for recommendation_display.
    return Response(
        studentLandingUrl = studentLandingUrl ?: throw Util.missingProperty("studentLandingUrl",
            "student_landing_url", reader),
        recommendationDisplay = recommendationDisplay ?: throw Util.missingProperty("recommendationDisplay",
            "recommendation_display", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Response?) {
    // Null is refused here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("student_landing_url")
    stringAdapter.toJson(writer, value_.studentLandingUrl)
    writer.name("recommendation_display")
    // The nested object is written inline as this key's value.
    recommendationDisplayAdapter.toJson(writer, value_.recommendationDisplay)
    writer.endObject()
  }

  /**
   * Returns "GeneratedJsonAdapter(PersonalisedOnboarding.Response)".
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("PersonalisedOnboarding.Response")
      append(')')
  }
}
