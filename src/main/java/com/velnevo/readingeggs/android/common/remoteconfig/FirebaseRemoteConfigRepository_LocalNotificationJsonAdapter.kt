/*
 * Reads and writes a LocalNotification as a JSON object, mapping keys such as
 * trigger_after_minutes to constructor parameters. fromJson reads every key into a local in one
 * pass and null-checks the required values. It also records in mask0 which of the four defaulted
 * parameters arrived. If all four did, it calls the constructor directly; otherwise it calls the
 * synthetic defaults constructor, which is looked up once by reflection and kept in
 * constructorRef. toJson writes every property back under the same keys, and fromJson skips
 * unknown keys and keeps the last value of a repeated key.
 */
package com.velnevo.readingeggs.android.common.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.handlers.HashUtil
import java.lang.reflect.Constructor
import java.time.ZonedDateTime

internal class FirebaseRemoteConfigRepository_LocalNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FirebaseRemoteConfigRepository.LocalNotification>() {
  /**
   * Option index n selects branch n of the when in fromJson, so reordering these names means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "body", "trigger_after_minutes", "campaign_id", "repetitions", "repeat_type",
      "repeat_time_in_minutes", "retain_on_launch", "notificationId", "lastOccurredAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "triggerAfterMinutes")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "repetitions")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "retainOnLaunch")

  /**
   * This adapter is for the boxed Int type, so a JSON null decodes to null instead of failing,
   * which is why branch 8 has no null check.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "notificationId")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "lastOccurredAt")

  /**
   * This is set by the first decode that needs defaults. Two first decodes running at once may
   * each do the reflective lookup, and both find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FirebaseRemoteConfigRepository.LocalNotification>? = null

  override fun toString(): String = HashUtil.describe(
    70,
    "GeneratedJsonAdapter(FirebaseRemoteConfigRepository.LocalNotification)",
    "toString(...)"
  )

  override fun fromJson(reader: JsonReader): FirebaseRemoteConfigRepository.LocalNotification {
    var title: String? = null
    var body: String? = null
    var triggerAfterMinutes: Long? = null
    // These are non-null placeholders for primitive parameters: newInstance can't unbox null into
    // an int, long or boolean. When the mask bit stays set, the synthetic constructor ignores the
    // placeholder and uses the declared default.
    var repetitions: Int? = 0
    var repeatTimeInMinutes: Long? = 0L
    var retainOnLaunch: Boolean? = false
    var campaignId: String? = null
    var repeatType: String? = null
    var notificationId: Int? = null
    var lastOccurredAt: ZonedDateTime? = null
    // All bits start set. Bits 4 to 7 match parameter positions 4 to 7 (repetitions, repeatType,
    // repeatTimeInMinutes, retainOnLaunch) and are cleared when that key is read, so a bit that is
    // still set means "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in options, or -1 for a key not in the
      // list.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            // A key given as JSON null fails here at once; a key that is absent fails after the
            // loop with missingProperty instead.
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          body = stringAdapter.fromJson(reader)
          if (body == null) {
            throw Util.unexpectedNull("body", "body", reader)
          }
        }
        2 -> {
          triggerAfterMinutes = longAdapter.fromJson(reader)
          if (triggerAfterMinutes == null) {
            throw Util.unexpectedNull("triggerAfterMinutes", "trigger_after_minutes",
                reader)
          }
        }
        3 -> {
          campaignId = stringAdapter.fromJson(reader)
          if (campaignId == null) {
            throw Util.unexpectedNull("campaignId", "campaign_id", reader)
          }
        }
        4 -> {
          repetitions = intAdapter.fromJson(reader)
          if (repetitions == null) {
            throw Util.unexpectedNull("repetitions", "repetitions", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          repeatType = stringAdapter.fromJson(reader)
          if (repeatType == null) {
            throw Util.unexpectedNull("repeatType", "repeat_type", reader)
          }
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          repeatTimeInMinutes = longAdapter.fromJson(reader)
          if (repeatTimeInMinutes == null) {
            throw Util.unexpectedNull("repeatTimeInMinutes", "repeat_time_in_minutes",
                reader)
          }
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          retainOnLaunch = booleanAdapter.fromJson(reader)
          if (retainOnLaunch == null) {
            throw Util.unexpectedNull("retainOnLaunch", "retain_on_launch", reader)
          }
          mask0 = mask0 and 0x00000080.inv()
        }
        // Neither optional key has a mask bit: if absent, the local stays null and null is passed
        // to the constructor.
        8 -> notificationId = integerAdapter.fromJson(reader)
        9 -> lastOccurredAt = zonedDateTimeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // 0xffffff0f has every bit set except 4 to 7, meaning all four defaulted keys were read. For
    // example, JSON with only repetitions gives -1 and not 0x10 = 0xffffffef, which differs, so
    // the reflective path runs with bits 5 to 7 still set.
    return if (mask0 == 0xffffff0f.toInt()) {
      // All parameters with defaults are present, invoke the constructor directly
      FirebaseRemoteConfigRepository.LocalNotification(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          body = body ?: throw Util.missingProperty("body", "body", reader),
          triggerAfterMinutes = triggerAfterMinutes ?: throw
              Util.missingProperty("triggerAfterMinutes", "trigger_after_minutes", reader),
          campaignId = campaignId ?: throw Util.missingProperty("campaignId",
              "campaign_id", reader),
          repetitions = repetitions as Int,
          repeatType = repeatType as String,
          repeatTimeInMinutes = repeatTimeInMinutes as Long,
          retainOnLaunch = retainOnLaunch as Boolean,
          notificationId = notificationId,
          lastOccurredAt = lastOccurredAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FirebaseRemoteConfigRepository.LocalNotification> =
          this.constructorRef ?:
          FirebaseRemoteConfigRepository.LocalNotification::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaObjectType, ZonedDateTime::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The trailing mask tells the synthetic constructor which arguments to replace with their
      // defaults; the final marker argument is always null.
      localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          body ?: throw Util.missingProperty("body", "body", reader),
          triggerAfterMinutes ?: throw Util.missingProperty("triggerAfterMinutes", "trigger_after_minutes", reader),
          campaignId ?: throw Util.missingProperty("campaignId", "campaign_id", reader),
          repetitions,
          repeatType,
          repeatTimeInMinutes,
          retainOnLaunch,
          notificationId,
          lastOccurredAt,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter,
      value: FirebaseRemoteConfigRepository.LocalNotification?) {
    // The contract is non-null; a nullable value must be written through nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the order of options, using the same names fromJson reads, so the output
    // decodes back through this adapter.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("trigger_after_minutes")
    longAdapter.toJson(writer, value.triggerAfterMinutes)
    writer.name("campaign_id")
    stringAdapter.toJson(writer, value.campaignId)
    writer.name("repetitions")
    intAdapter.toJson(writer, value.repetitions)
    writer.name("repeat_type")
    stringAdapter.toJson(writer, value.repeatType)
    writer.name("repeat_time_in_minutes")
    longAdapter.toJson(writer, value.repeatTimeInMinutes)
    writer.name("retain_on_launch")
    booleanAdapter.toJson(writer, value.retainOnLaunch)
    writer.name("notificationId")
    integerAdapter.toJson(writer, value.notificationId)
    writer.name("lastOccurredAt")
    zonedDateTimeAdapter.toJson(writer, value.lastOccurredAt)
    writer.endObject()
  }
}
