package app.mediation

import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature

/**
 * Pairs one TCF special feature with whether it is checked.
 */
data class SpecialFeatureProps(val checked: Boolean, val specialFeature: TCFSpecialFeature)
