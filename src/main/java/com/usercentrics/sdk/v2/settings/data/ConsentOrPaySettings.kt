/*
 * Serializable consent-or-pay options, each with a default, so decoded input may omit any key.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

/**
 * Absent keys decode to these defaults, so enableConsentOrPay starts false.
 */
@Serializable
internal data class ConsentOrPaySettings(
    val enableConsentOrPay: Boolean = false,
    val showTogglesForVendors: Boolean = true,
    val publisherRestrictions: Map<String, String> = emptyMap(),
    val specialFeatures: Map<String, String> = emptyMap(),
)
