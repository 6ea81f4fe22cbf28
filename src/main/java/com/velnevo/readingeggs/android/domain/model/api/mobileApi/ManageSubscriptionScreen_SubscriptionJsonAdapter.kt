/*
 * Converts a subscription between its JSON object form and ManageSubscriptionScreen.Subscription
 * using Moshi. fromJson collects each recognised key into a local variable and only builds the
 * object after the whole JSON object has been read, so keys may arrive in any order. toJson writes
 * every property back under the same snake_case keys. The adapters held as fields are looked up
 * once from the Moshi instance given to the constructor and shared by both directions.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ManageSubscriptionScreen_SubscriptionJsonAdapter(moshi: Moshi) :
  JsonAdapter<ManageSubscriptionScreen.Subscription>() {

  /**
   * Key table for selectName. Each key's position here is the case number in fromJson, so
   * inserting or reordering a key means renumbering those cases.
   */
  private val options = JsonReader.Options.of(
    "id", "name", "trial_text", "description_title", "current_product",
    "info", "next_billing_date", "expiry_date", "crossgrading_details",
    "purchased_from", "platform", "is_web_trial", "has_scheduled_cancellation",
    "items", "products", "scheduled_product",
  )

  /**
   * Used for the optional text fields, where a JSON null is kept as null. The trailing name passed
   * to Moshi only labels the lookup in its messages and does not match JSON keys.
   */
  private val stringNullableAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Used for the required text fields. A JSON null comes back as null and is then rejected by the
   * caller with unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Primitive boolean adapter shared by both flag fields. Neither flag accepts a JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isTrial")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(),
      "items",
    )

  private val listOfProductAdapter: JsonAdapter<List<PurchaseScreen.Product>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, PurchaseScreen.Product::class.java),
      emptySet(),
      "products",
    )

  /**
   * Every local starts as null so that a key that never appeared can be told apart afterwards.
   * Required fields therefore fail in one of two ways: a present key with a null value throws
   * unexpectedNull while parsing, and an absent key throws missingProperty at construction. For
   * example, {"name": null} stops at the name case, while {} reaches the constructor and fails
   * there on name.
   */
  override fun fromJson(reader: JsonReader): ManageSubscriptionScreen.Subscription {
    var id: String? = null
    var name: String? = null
    var trialText: String? = null
    var descriptionTitle: String? = null
    var currentProduct: String? = null
    var info: String? = null
    var nextBillingDate: String? = null
    var expiryDate: String? = null
    var crossgradingDetails: String? = null
    var purchasedFrom: String? = null
    var platform: String? = null
    var isTrial: Boolean? = null
    var hasScheduledCancellation: Boolean? = null
    var items: List<String>? = null
    var products: List<PurchaseScreen.Product>? = null
    var scheduledProduct: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is simply overwritten, so the last value wins.
      when (reader.selectName(options)) {
        0 -> id = stringNullableAdapter.fromJson(reader)

        1 -> name = stringAdapter.fromJson(reader)
          ?: throw unexpectedNull(
            "name",
            "name",
            reader,
          )

        2 -> trialText = stringNullableAdapter.fromJson(reader)

        3 -> descriptionTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
          "descriptionTitle",
          "description_title",
          reader,
        )

        // Optional fields keep null both for an explicit JSON null and for a missing key.
        4 -> currentProduct = stringNullableAdapter.fromJson(reader)

        5 -> info = stringNullableAdapter.fromJson(reader)
        6 -> nextBillingDate = stringNullableAdapter.fromJson(reader)
        7 -> expiryDate = stringNullableAdapter.fromJson(reader)
        8 -> crossgradingDetails = stringNullableAdapter.fromJson(reader)
        9 -> purchasedFrom = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
          "purchasedFrom",
          "purchased_from",
          reader,
        )

        10 -> platform = stringAdapter.fromJson(reader)
          ?: throw unexpectedNull(
            "platform",
            "platform",
            reader,
          )

        11 -> isTrial = booleanAdapter.fromJson(reader)
          ?: throw unexpectedNull(
            "isTrial",
            "is_web_trial",
            reader,
          )

        12 -> hasScheduledCancellation = booleanAdapter.fromJson(reader)
          ?: throw unexpectedNull(
            "isCancelled",
            "has_scheduled_cancellation",
            reader,
          )

        // Only null is refused here; an empty array such as [] is accepted as an empty list.
        13 -> items = listOfStringAdapter.fromJson(reader)
          ?: throw unexpectedNull(
            "items",
            "items",
            reader,
          )

        // Unlike items, products may be null or absent and is then passed on as null.
        14 -> products = listOfProductAdapter.fromJson(reader)
        15 -> scheduledProduct = stringNullableAdapter.fromJson(reader)
        -1 -> {
          // selectName returned -1 for a key not in the table. The name and then its value are
          // both skipped so that the reader stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Arguments are positional and must follow the constructor's parameter order. The elvis throws
    // here cover required keys that never appeared at all.
    return ManageSubscriptionScreen.Subscription(
      id,
      name ?: throw missingProperty("name", "name", reader),
      trialText,
      descriptionTitle ?: throw missingProperty(
        "descriptionTitle",
        "description_title",
        reader,
      ),
      currentProduct,
      info,
      nextBillingDate,
      expiryDate,
      crossgradingDetails,
      purchasedFrom ?: throw missingProperty("purchasedFrom", "purchased_from", reader),
      platform ?: throw missingProperty("platform", "platform", reader),
      isTrial ?: throw missingProperty("isTrial", "is_web_trial", reader),
      hasScheduledCancellation ?: throw missingProperty(
        "isCancelled",
        "has_scheduled_cancellation",
        reader,
      ),
      items ?: throw missingProperty("items", "items", reader),
      products,
      scheduledProduct,
    )
  }

  /**
   * Expects a non-null value; callers that need nulls must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ManageSubscriptionScreen.Subscription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Nullable properties are still written under their names. Unless the writer serializes nulls,
    // Moshi drops the name together with a null value.
    writer.name("id")
    stringNullableAdapter.toJson(writer, value_.id)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("trial_text")
    stringNullableAdapter.toJson(writer, value_.trialText)

    writer.name("description_title")
    stringAdapter.toJson(writer, value_.descriptionTitle)

    writer.name("current_product")
    stringNullableAdapter.toJson(writer, value_.currentProduct)

    writer.name("info")
    stringNullableAdapter.toJson(writer, value_.info)

    writer.name("next_billing_date")
    stringNullableAdapter.toJson(writer, value_.nextBillingDate)

    writer.name("expiry_date")
    stringNullableAdapter.toJson(writer, value_.expiryDate)

    writer.name("crossgrading_details")
    stringNullableAdapter.toJson(writer, value_.crossGrade)

    writer.name("purchased_from")
    stringAdapter.toJson(writer, value_.purchasedFrom)

    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)

    writer.name("is_web_trial")
    booleanAdapter.toJson(writer, value_.isTrial)

    writer.name("has_scheduled_cancellation")
    booleanAdapter.toJson(writer, value_.isCancelled)

    writer.name("items")
    listOfStringAdapter.toJson(writer, value_.items)

    writer.name("products")
    listOfProductAdapter.toJson(writer, value_.products)

    writer.name("scheduled_product")
    stringNullableAdapter.toJson(writer, value_.scheduledProduct)

    writer.endObject()
  }

  /**
   * Label that identifies this adapter in Moshi's debug and error output.
   */
  override fun toString(): String = "GeneratedJsonAdapter(ManageSubscriptionScreen.Subscription)"
}
