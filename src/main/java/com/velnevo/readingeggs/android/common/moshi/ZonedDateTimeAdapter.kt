/*
 * Converts a ZonedDateTime to and from ISO-8601 zoned text for Moshi; writing uses
 * ISO_ZONED_DATE_TIME, and ZonedDateTime.parse reads that same form back, throwing on text that
 * doesn't match it.
 */
package com.velnevo.readingeggs.android.common.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ZonedDateTimeAdapter {
    @FromJson
    fun fromJson(zonedDateTimeString: String): ZonedDateTime = ZonedDateTime.parse(zonedDateTimeString)

    @ToJson
    fun toJson(zonedDateTime: ZonedDateTime): String = zonedDateTime.format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
}
