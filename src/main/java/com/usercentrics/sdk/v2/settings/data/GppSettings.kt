/*
 * Serializable GPP options, each with a default, so decoded input may omit any key.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

/**
 * The three mspa fields default to null rather than a number, so a missing key stays
 * distinguishable from any explicit value.
 */
@Serializable
internal data class GppSettings(
    val enabled: Boolean = false,
    val applicableSections: List<Int> = emptyList(),
    val uspV1: UspV1Settings? = null,
    val usNational: UsNationalSettings? = null,
    val usStateSettings: Map<String, UsStateSettings> = emptyMap(),
    val mspaCoveredTransaction: Int? = null,
    val mspaServiceProviderMode: Int? = null,
    val mspaOptOutOptionMode: Int? = null,
    val gpcEnabled: Boolean = false,
)
