/*
 * Holds per-state integer settings, identified by stateCode, for kotlinx.serialization.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

/**
 * Only stateCode has no default, so decoding fails without it; the two nullable fields stay null
 * when absent.
 */
@Serializable
internal data class UsStateSettings(
    val stateCode: String,
    val saleOptOutNotice: Int = 0,
    val sharingOptOutNotice: Int = 0,
    val targetedAdvertisingOptOutNotice: Int = 0,
    val saleOptOut: Int = 0,
    val sharingOptOut: Int = 0,
    val targetedAdvertisingOptOut: Int = 0,
    val sensitiveDataProcessing: List<Int> = listOf(),
    val knownChildSensitiveDataConsents: Int = 0,
    val personalDataConsents: Int? = null,
    val sensitiveDataLimitUseNotice: Int? = null
)
