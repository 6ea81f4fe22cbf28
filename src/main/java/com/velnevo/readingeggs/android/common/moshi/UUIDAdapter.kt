/*
 * Converts a UUID to and from its standard string form for Moshi; a malformed string makes
 * UUID.fromString throw.
 */
package com.velnevo.readingeggs.android.common.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

class UUIDAdapter {
    @FromJson
    fun fromJson(uuidString: String): UUID = UUID.fromString(uuidString)

    @ToJson
    fun toJson(uuid: UUID): String = uuid.toString()
}
