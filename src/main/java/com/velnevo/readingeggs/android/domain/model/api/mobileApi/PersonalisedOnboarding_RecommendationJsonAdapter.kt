/*
 * Converts a Recommendation to and from a JSON object with four required, non-null string keys.
 * fromJson reads keys in any order into nullable locals, skips unknown keys, and builds the
 * Recommendation only after the object is closed. toJson writes the four keys in a fixed order.
 * One shared String adapter handles every field.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PersonalisedOnboarding.Recommendation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PersonalisedOnboarding_RecommendationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Recommendation>() {
  /**
   * Each name's index here is the branch number that selectName returns in fromJson, so reordering
   * these strings means renumbering the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle",
      "character_animation", "product")

  /**
   * The last argument is only the property name Moshi reports if it cannot create the adapter; the
   * same adapter is reused for all four fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun fromJson(reader: JsonReader): Recommendation {
    // A key that appears twice keeps its last value.
    var title: String? = null
    var subtitle: String? = null
    var characterAnimation: String? = null
    var product: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull; an absent key is caught
        // separately, after the loop.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
            "subtitle", reader)
        2 -> characterAnimation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("characterAnimation",
            "character_animation", reader)
        3 -> product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
            "product", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed along with the name, or the next selectName would land on
          // the value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null means its key never appeared, e.g.
    // {"title":"a","subtitle":"b","product":"c"} throws missingProperty for character_animation.
    return Recommendation(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        characterAnimation = characterAnimation ?: throw Util.missingProperty("characterAnimation",
            "character_animation", reader),
        product = product ?: throw Util.missingProperty("product", "product", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Recommendation?) {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("character_animation")
    stringAdapter.toJson(writer, value_.characterAnimation)
    writer.name("product")
    stringAdapter.toJson(writer, value_.product)
    writer.endObject()
  }

  /**
   * Returns "GeneratedJsonAdapter(PersonalisedOnboarding.Recommendation)"; 59 is only the
   * builder's starting capacity.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("PersonalisedOnboarding.Recommendation")
      append(')')
  }
}
