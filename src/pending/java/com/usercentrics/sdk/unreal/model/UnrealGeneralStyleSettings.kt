/*
 * Carries general style options decoded by kotlinx.serialization; every field except links is
 * nullable and defaults to null, so absent keys stay null, while links falls back to UNDEFINED.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three JSON keys carry an android prefix, and SerialName maps each of them to a property name
 * without it.
 */
@Serializable
data class UnrealGeneralStyleSettings(
    @SerialName("androidDisableSystemBackButton")
    val disableSystemBackButton: Boolean? = null,

    @SerialName("androidStatusBarColor")
    val statusBarColor: String? = null,

    @SerialName("androidWindowFullscreen")
    val windowFullscreen: Boolean? = null,

    val textColor: String? = null,
    val layerBackgroundColor: String? = null,
    val layerBackgroundSecondaryColor: String? = null,
    val linkColor: String? = null,
    val tabColor: String? = null,
    val bordersColor: String? = null,

    val toggleStyleSettings: UnrealToggleStyleSettings? = null,

    val logoImageUrl: String? = null,

    val links: UnrealLegalLinksSettings = UnrealLegalLinksSettings.UNDEFINED
)
