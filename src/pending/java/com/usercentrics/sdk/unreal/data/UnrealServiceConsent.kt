/*
 * Holds one service's consent status and history as a flat serializable record; no field has a
 * default, so decoding fails if any is absent.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.UsercentricsConsentHistoryEntry
import kotlinx.serialization.Serializable

@Serializable
internal data class UnrealServiceConsent(
    val templateId: String,
    val status: Boolean,
    val history: List<UsercentricsConsentHistoryEntry>,
    val dataProcessor: String,
    val version: String,
    val isEssential: Boolean,
    val _type: String,
    val category: String,
)
