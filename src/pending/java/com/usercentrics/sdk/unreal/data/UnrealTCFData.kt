/*
 * Gathers TCF features, purposes, special features, special purposes, stacks and vendors with a TC
 * string into one serializable value; every element type must itself be serializable for this
 * class to compile.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import kotlinx.serialization.Serializable

@Serializable
internal data class UnrealTCFData(
    val features: List<TCFFeature>,
    val purposes: List<UnrealTCFPurpose>,
    val specialFeatures: List<UnrealTCFSpecialFeature>,
    val specialPurposes: List<TCFSpecialPurpose>,
    val stacks: List<TCFStack>,
    val vendors: List<UnrealTCFVendor>,
    val tcString: String,
)
