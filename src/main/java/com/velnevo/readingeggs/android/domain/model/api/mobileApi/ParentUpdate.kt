/*
 * Describes a request body of twelve optional fields, each mapped to a hyphenated JSON key through
 * @Json. Every property is nullable and defaults to null, so callers can fill only the fields they
 * need.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class ParentUpdate {
    /**
     * Because every property has a default, the generated adapter must track which keys were
     * present so that absent ones fall back to those defaults.
     */
    @JsonClass(generateAdapter = true)
    data class Request(
        @Json(name = "first-name") val firstName: String? = null,
        @Json(name = "last-name") val lastName: String? = null,
        @Json(name = "source-id") val sourceId: Int? = null,
        @Json(name = "controller-id") val controllerId: String? = null,
        @Json(name = "settings-id") val settingsId: String? = null,
        @Json(name = "appsflyer-id") val appsflyerID: String? = null,
        @Json(name = "utm-source") val utmSource: String? = null,
        @Json(name = "utm-campaign") val utmCampaign: String? = null,
        @Json(name = "gad-source") val gadSource: Int? = null,
        @Json(name = "gclid") val gclId: String? = null,
        @Json(name = "gad-campaign-id") val gadCampaignId: String? = null,
        @Json(name = "ask-appsflyer") val askAppsflyer: String? = null
    )
}
