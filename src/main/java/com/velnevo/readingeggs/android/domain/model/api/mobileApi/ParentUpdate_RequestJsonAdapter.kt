/*
 * Converts ParentUpdate.Request to and from JSON through Moshi. The init block builds a key table
 * and two delegate adapters, one for strings and one for integers, which both directions share.
 * fromJson reads keys in any order into locals and records each key it sees in a bitmask. When a
 * key is missing, it builds the object through a constructor found by reflection once and then
 * cached. toJson writes all twelve keys in a fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParentUpdate_RequestJsonAdapter(moshi: Moshi) : JsonAdapter<ParentUpdate.Request>() {
    /**
     * Shared by the two Int? properties, source-id and gad-source. The boxed Integer class is
     * requested so that a JSON null maps to a Kotlin null.
     */
    private val integerAdapter: JsonAdapter<Int?>
    @Volatile
    private var constructorRef: Constructor<ParentUpdate.Request>? = null
    private val stringAdapter: JsonAdapter<String?>
    private val options: JsonReader.Options

    init {
        // The order of these names fixes the index that selectName returns. It must match the when
        // branches and bit positions in fromJson, or values would land in the wrong properties.
        options = JsonReader.Options.of("first-name", "last-name", "source-id", "controller-id", "settings-id", "appsflyer-id",
            "utm-source", "utm-campaign", "gad-source", "gclid", "gad-campaign-id", "ask-appsflyer")
        // This one string adapter serves all ten String? properties.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "firstName")
        integerAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "sourceId")
    }

    override fun fromJson(reader: JsonReader): ParentUpdate.Request {
        reader.beginObject()
        var appsflyerID: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var sourceId: Int? = null
        var controllerId: String? = null
        var settingsId: String? = null
        var utmSource: String? = null
        var utmCampaign: String? = null
        var gadSource: Int? = null
        var gclId: String? = null
        var gadCampaignId: String? = null
        var askAppsflyer: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table. A
            // key seen twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra keys do not
                    // fail the decode.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstName = stringAdapter.fromJson(reader)
                    // -2 has every bit set except bit 0, so this clears the bit for first-name,
                    // and each later branch clears bit n with -(2^n)-1. After only first-name and
                    // source-id, the mask is -1 and -2 and -5, which gives -6.
                    mask = mask and -2
                }
                1 -> {
                    lastName = stringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    sourceId = integerAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    controllerId = stringAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    settingsId = stringAdapter.fromJson(reader)
                    mask = mask and -17
                }
                5 -> {
                    appsflyerID = stringAdapter.fromJson(reader)
                    mask = mask and -33
                }
                6 -> {
                    utmSource = stringAdapter.fromJson(reader)
                    mask = mask and -65
                }
                7 -> {
                    utmCampaign = stringAdapter.fromJson(reader)
                    mask = mask and -129
                }
                8 -> {
                    gadSource = integerAdapter.fromJson(reader)
                    mask = mask and -257
                }
                9 -> {
                    gclId = stringAdapter.fromJson(reader)
                    mask = mask and -513
                }
                10 -> {
                    gadCampaignId = stringAdapter.fromJson(reader)
                    mask = mask and -1025
                }
                11 -> {
                    askAppsflyer = stringAdapter.fromJson(reader)
                    mask = mask and -2049
                }
            }
        }

        reader.endObject()
        // -1 with bits 0 to 11 cleared is -4096. Every property was present, even if null, so the
        // public constructor is enough.
        if (mask == -4096) {
            return ParentUpdate.Request(firstName, lastName, sourceId, controllerId, settingsId, appsflyerID,
                utmSource, utmCampaign, gadSource, gclId, gadCampaignId, askAppsflyer)
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Kotlin's synthetic default constructor takes the twelve values, then an int
                // whose set bits select defaults, then a marker type. Its parameter list must
                // mirror the property order.
                localConstructor = ParentUpdate.Request::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }

            // The mask goes in as the int argument and null fills the marker slot. For example,
            // JSON with only first-name leaves the mask at -2, so the other eleven properties take
            // their default of null.
            return localConstructor!!.newInstance(
                firstName, lastName, sourceId, controllerId, settingsId, appsflyerID,
                utmSource, utmCampaign, gadSource, gclId, gadCampaignId, askAppsflyer, mask, null
            )
        }
    }

    /**
     * Every key is written even when its value is null. Whether a null pair is emitted or dropped
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ParentUpdate.Request?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("first-name")
            stringAdapter.toJson(writer, value_.firstName)
            writer.name("last-name")
            stringAdapter.toJson(writer, value_.lastName)
            writer.name("source-id")
            integerAdapter.toJson(writer, value_.sourceId)
            writer.name("controller-id")
            stringAdapter.toJson(writer, value_.controllerId)
            writer.name("settings-id")
            stringAdapter.toJson(writer, value_.settingsId)
            writer.name("appsflyer-id")
            stringAdapter.toJson(writer, value_.appsflyerID)
            writer.name("utm-source")
            stringAdapter.toJson(writer, value_.utmSource)
            writer.name("utm-campaign")
            stringAdapter.toJson(writer, value_.utmCampaign)
            writer.name("gad-source")
            integerAdapter.toJson(writer, value_.gadSource)
            writer.name("gclid")
            stringAdapter.toJson(writer, value_.gclId)
            writer.name("gad-campaign-id")
            stringAdapter.toJson(writer, value_.gadCampaignId)
            writer.name("ask-appsflyer")
            stringAdapter.toJson(writer, value_.askAppsflyer)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // A capacity of 42 is the exact length of the fixed label.
        return buildString(42) { append("GeneratedJsonAdapter(ParentUpdate.Request)") }
    }
}
