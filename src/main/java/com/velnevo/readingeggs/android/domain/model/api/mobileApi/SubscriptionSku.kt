/*
 * Subscription SKU model whose id may be null; Moshi generates its adapter.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionSku(
    @Json(name = "id")
    val id: String?
)
