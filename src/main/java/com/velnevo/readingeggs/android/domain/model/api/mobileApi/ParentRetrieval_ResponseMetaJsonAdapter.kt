/*
 * Converts ParentRetrieval.ResponseMeta to and from JSON with five hyphenated keys. fromJson fills
 * one local per key and skips unknown keys, then builds the object after endObject.
 * onboarding-state, has-recorded-consent and students must be present and non-null. controller-id
 * and uuid may be null or missing, and in either case they end up null. toJson passes all five
 * values to the writer in options order. For a null controllerId or uuid, the writer's
 * serializeNulls setting decides whether the key appears.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

internal class ParentRetrieval_ResponseMetaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParentRetrieval.ResponseMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("onboarding-state", "controller-id",
      "has-recorded-consent", "uuid", "students")

  private val onboardingStateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "onboardingState")

  /**
   * Typed String? so that a JSON null reads as null instead of failing. It is kept separate from
   * onboardingStateAdapter, although both come from the same String lookup.
   */
  private val controllerIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "controllerId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasRecordedConsent")

  /**
   * Nullable, like controllerIdAdapter. Moshi has no built-in UUID adapter, so the Moshi passed in
   * must have one registered.
   */
  private val uuidAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java, emptySet(), "uuid")

  /**
   * Reads a JSON array of strings into Array<String>. An empty JSON array gives an empty Array,
   * which is accepted.
   */
  private val studentsAdapter: JsonAdapter<Array<String>> = moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "students")

  /**
   * 50 is the label's length: 21 for the prefix, plus 28 for ParentRetrieval.ResponseMeta, plus 1
   * for the closing paren.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ParentRetrieval.ResponseMeta").append(')') }

  override fun fromJson(reader: JsonReader): ParentRetrieval.ResponseMeta {
    var onboardingState: String? = null
    var controllerId: String? = null
    var hasRecordedConsent: Boolean? = null
    var uuid: UUID? = null
    var students: Array<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> onboardingState = onboardingStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onboardingState", "onboarding-state", reader)
        // There is no null check here, so a null controller-id is stored as null, the same result
        // as an absent key.
        1 -> controllerId = controllerIdAdapter.fromJson(reader)
        2 -> hasRecordedConsent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasRecordedConsent", "has-recorded-consent", reader)
        3 -> uuid = uuidAdapter.fromJson(reader)
        4 -> students = studentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("students", "students", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParentRetrieval.ResponseMeta(
        onboardingState = onboardingState ?: throw Util.missingProperty("onboardingState",
            "onboarding-state", reader),
        controllerId = controllerId,
        hasRecordedConsent = hasRecordedConsent ?: throw Util.missingProperty("hasRecordedConsent",
            "has-recorded-consent", reader),
        uuid = uuid,
        students = students ?: throw Util.missingProperty("students", "students", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ParentRetrieval.ResponseMeta?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("onboarding-state")
    onboardingStateAdapter.toJson(writer, value.onboardingState)
    writer.name("controller-id")
    controllerIdAdapter.toJson(writer, value.controllerId)
    writer.name("has-recorded-consent")
    booleanAdapter.toJson(writer, value.hasRecordedConsent)
    writer.name("uuid")
    uuidAdapter.toJson(writer, value.uuid)
    writer.name("students")
    studentsAdapter.toJson(writer, value.students)
    writer.endObject()
  }
}
