/*
 * Reads and writes a PreferredOffer: a subscriber_cohort string plus an offers array of
 * SignUpProduct. This adapter only maps the two keys, skips any others, and requires both. Each
 * array element is decoded by whichever adapter the Moshi instance supplies for SignUpProduct,
 * reached through offersAdapter.
 */
package com.velnevo.readingeggs.android.common.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.handlers.HashUtil

internal class FirebaseRemoteConfigRepository_PreferredOfferJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FirebaseRemoteConfigRepository.PreferredOffer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriber_cohort",
      "offers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subscriberCohort")

  /**
   * It is requested with a parameterized List type, so Moshi returns a collection adapter that
   * decodes each element using the SignUpProduct adapter.
   */
  private val offersAdapter: JsonAdapter<List<FirebaseRemoteConfigRepository.SignUpProduct>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FirebaseRemoteConfigRepository.SignUpProduct::class.java), emptySet(), "offers")

  override fun toString(): String = HashUtil.describe(
    67,
    "GeneratedJsonAdapter(FirebaseRemoteConfigRepository.PreferredOffer)",
    "toString(...)"
  )

  override fun fromJson(reader: JsonReader): FirebaseRemoteConfigRepository.PreferredOffer {
    var subscriberCohort: String? = null
    var offers: List<FirebaseRemoteConfigRepository.SignUpProduct>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key is skipped, and a repeated key replaces the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          subscriberCohort = stringAdapter.fromJson(reader)
          if (subscriberCohort == null) {
            throw Util.unexpectedNull("subscriberCohort", "subscriber_cohort", reader)
          }
        }
        1 -> {
          offers = offersAdapter.fromJson(reader)
          // Only JSON null is rejected here; an empty array passes, so offers may be an empty
          // list.
          if (offers == null) {
            throw Util.unexpectedNull("offers", "offers", reader)
          }
        }
      }
    }
    reader.endObject()
    // Either key being absent throws missingProperty, with subscriber_cohort checked first.
    return FirebaseRemoteConfigRepository.PreferredOffer(
        subscriberCohort = subscriberCohort ?: throw Util.missingProperty("subscriberCohort",
            "subscriber_cohort", reader),
        offers = offers ?: throw Util.missingProperty("offers", "offers", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value: FirebaseRemoteConfigRepository.PreferredOffer?) {
    // A null PreferredOffer is refused; nullSafe() is needed to write JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriber_cohort")
    stringAdapter.toJson(writer, value.subscriberCohort)
    writer.name("offers")
    offersAdapter.toJson(writer, value.offers)
    writer.endObject()
  }
}
