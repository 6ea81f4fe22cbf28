/*
 * Wraps the "purchases" array; the list itself is required and non-null.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCheckPurchaseAttributes(
    @Json(name = "purchases") val purchaseList: List<ApiCheckPurchase>,
)
