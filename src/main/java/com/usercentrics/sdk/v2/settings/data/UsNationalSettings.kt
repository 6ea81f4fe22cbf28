/*
 * Holds national-level integer settings for kotlinx.serialization, where any field missing from
 * the input takes its default.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

/**
 * Every Int field defaults to zero, and the two lists default to twelve and two zero entries
 * respectively.
 */
@Serializable
internal data class UsNationalSettings(
    val sharingNotice: Int = 0,
    val saleOptOutNotice: Int = 0,
    val sharingOptOutNotice: Int = 0,
    val targetedAdvertisingOptOutNotice: Int = 0,
    val sensitiveDataProcessingOptOutNotice: Int = 0,
    val sensitiveDataLimitUseNotice: Int = 0,
    val saleOptOut: Int = 0,
    val sharingOptOut: Int = 0,
    val targetedAdvertisingOptOut: Int = 0,
    val sensitiveDataProcessing: List<Int> = listOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
    val knownChildSensitiveDataConsents: List<Int> = listOf(0, 0),
    val personalDataConsents: Int = 0
)
