/*
 * Carries header image options decoded by kotlinx.serialization; absent enum keys become
 * UNDEFINED, while an absent URL or height stays null.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.Serializable

@Serializable
data class UnrealHeaderImageSettings(
    val imageType: UnrealHeaderImageType = UnrealHeaderImageType.UNDEFINED,
    val imageUrl: String? = null,
    val alignment: UnrealSectionAlignment = UnrealSectionAlignment.UNDEFINED,
    val height: Float? = null
)
