package consent

import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor
import com.usercentrics.sdk.v2.consent.data.ConsentStringObject
import com.usercentrics.sdk.v2.consent.data.ConsentStringObjectDto
import com.usercentrics.sdk.v2.consent.data.ConsentsDataDto
import json.JsonCodec
import json.JsonParser
import model.ConsentData
import model.ConsentItem

/**
 * Builds a [ConsentData] view-model from the parsed [ConsentsDataDto].
 *
 * The consent string object is only built when the payload decodes into a [ConsentStringObjectDto]
 * and a non-blank consent string is present; vendors that fail to parse yield an empty map.
 */
fun ConsentsDataDto.toConsentData(
    jsonParser: JsonParser,
): ConsentData {
    // A null raw payload (the !! throws) or undecodable JSON both give null instead of failing the
    // mapping.
    val settings: ConsentStringObjectDto? = runCatching {
        val raw = e!!
        JsonCodec.decode(raw, ConsentStringObjectDto.serializer())
    }.getOrNull()

    val consentItems = f
        .map { t ->
            ConsentItem(
                vendorName = a,
                vendorId = b,
                time = c / 1000,
                vendorCookies = t.a,
                vendorPurposes = t.b,
            )
        }
        .sortedBy { it.vendorId }

    val consentString = d
    val consentStringObject =
        if (settings != null && consentString != null && !consentString.isBlank()) {
            // One malformed entry, wrong type or fewer than four elements, empties the whole
            // vendor map; duplicate ids keep the last entry.
            val vendors = runCatching {
                // Each entry is [id, first list, second list, third list]
                settings.b.associate { vendor ->
                    (vendor[0] as Int) to StorageVendor(
                        vendor[1] as List<Int>,
                        vendor[2] as List<Int>,
                        vendor[3] as List<Int>,
                    )
                }
            }.getOrElse { emptyMap() }
            ConsentStringObject(consentString, vendors)
        } else {
            null
        }

    return ConsentData(
        consentItems = consentItems,
        consentStringObject = consentStringObject,
        trackingPreferenceValue = g ?: "",
    )
}
