package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response wrapper holding a list of subscription SKUs under the 'data' key.
 */
@JsonClass(generateAdapter = true)
data class ApiSubscriptionSkuListResponse(
    @Json(name = "data") val data: List<ApiSubscriptionSku> = emptyList(),
)
