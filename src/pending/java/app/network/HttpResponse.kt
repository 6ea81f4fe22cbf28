/*
 * Holds a response's headers, body and status code, and derives a location from its
 * x-client-geo-location header.
 */
package app.network

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

data class HttpResponse(val headers: Map<String, String>, val body: String, val statusCode: Int) {

    fun parseGeoLocation(): UsercentricsLocation {
        val geoStr = headers["x-client-geo-location"] ?: ""
        val parts = geoStr.split(",")
        // The header value "DE,BY" gives country DE and region BY, and a value without a comma
        // leaves the region empty.
        return if (parts.isEmpty()) {
            UsercentricsLocation()
        } else {
            val countryCode = parts[0]
            val regionCode = if (parts.lastIndex >= 1) parts[1] else ""
            UsercentricsLocation(countryCode, regionCode)
        }
    }

    companion object {
        private val MAX_AGE_REGEX: Regex = Regex("max-age=(\\d+)")
    }
}
