/*
 * Converts a Request to and from a JSON object whose three keys are all required and non-null:
 * program_preference and selected_learning_level are strings, and learning_goals is a list of
 * strings. fromJson gathers values by key in any order and skips unknown keys. It then checks for
 * absent keys only after closing the object. toJson writes the three keys in a fixed order, using
 * one String adapter for both string fields and a separate list adapter for the goals.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PersonalisedOnboarding.Request
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PersonalisedOnboarding_RequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Request>() {
  /**
   * Position in this list is the case number in fromJson's when.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("program_preference", "learning_goals", "selected_learning_level")

  /**
   * Shared by both string fields, although its label names only programPreference.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "programPreference")

  /**
   * Types.newParameterizedType builds the List<String> type at runtime, because a plain class
   * literal cannot carry the element type.
   */
  private val learningGoalsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "learningGoals")

  public override fun fromJson(reader: JsonReader): Request {
    var programPreference: String? = null
    var learningGoals: List<String>? = null
    var selectedLearningLevel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any known key throws immediately; an absent key is detected only when
        // the Request is built.
        0 -> programPreference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programPreference",
            "program_preference", reader)
        // An empty array is accepted and gives an empty list; only null is rejected.
        1 -> learningGoals = learningGoalsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("learningGoals",
            "learning_goals", reader)
        2 -> selectedLearningLevel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedLearningLevel",
            "selected_learning_level", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too keeps the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"program_preference":"x","learning_goals":[]} ends the loop with
    // selectedLearningLevel still null, so missingProperty is thrown naming
    // selected_learning_level.
    return Request(
        programPreference = programPreference ?: throw Util.missingProperty("programPreference",
            "program_preference", reader),
        learningGoals = learningGoals ?: throw Util.missingProperty("learningGoals",
            "learning_goals", reader),
        selectedLearningLevel = selectedLearningLevel ?: throw Util.missingProperty("selectedLearningLevel",
            "selected_learning_level", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Request?) {
    // Rejecting null keeps the output always an object; callers that need null must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this order whatever order they were read in.
    writer.beginObject()
    writer.name("program_preference")
    stringAdapter.toJson(writer, value_.programPreference)
    writer.name("learning_goals")
    learningGoalsAdapter.toJson(writer, value_.learningGoals)
    writer.name("selected_learning_level")
    stringAdapter.toJson(writer, value_.selectedLearningLevel)
    writer.endObject()
  }

  /**
   * Returns "GeneratedJsonAdapter(PersonalisedOnboarding.Request)".
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PersonalisedOnboarding.Request")
      append(')')
  }
}
