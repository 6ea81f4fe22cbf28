/*
 * Normalizes TCF purposes, stacks, special features and vendors into one switch model that
 * SelteNiaCardUI turns into a card. The primary constructor is private, so instances come only
 * from the four secondary constructors, and each one derives id through ServicesIdStrategy.id. A
 * consent switch is created only when the caller asks for one, purposes add a further condition,
 * and vendors never get one. Only stacks carry dependant switches.
 */
package app.seltenia

import app.mediation.PurposeProps
import app.mediation.SpecialFeatureProps
import app.mediation.StackProps
import app.mediation.VendorProps

internal class SelteNiaTcfSwitch private constructor(
    val id: String,
    val tcfId: Int,
    val description: String,
    val isHidden: Boolean,
    val hasConsent: Boolean,
    val hasLegitimateInterest: Boolean,
    val consentSettings: SwitchSettings?,
    val descriptionLegal: String,
    val subjectIds: List<String>,
    val isDependentOnly: Boolean,
    val isLegIntOptOut: Boolean,
    val dependantSwitchSettings: ArrayList<SelteNiaDependantSwitchSettings>?,
    val version: Int?
) {

    /**
     * The consent switch needs both showConsentSwitch and purpose.purpose.h, and that same flag
     * also sets isDependentOnly. isLegIntOptOut inverts the argument: when purpose.purpose.i is
     * true, passing false yields true and passing true yields false.
     */
    constructor(
        purpose: PurposeProps,
        showConsentSwitch: Boolean,
        isLegIntOptOut: Boolean
    ): this(
        id = ServicesIdStrategy.id(purpose.purpose),
        tcfId = purpose.purpose.c,
        description = purpose.purpose.d,
        isHidden = purpose.purpose.f,
        hasConsent = purpose.checked,
        hasLegitimateInterest = purpose.legitimateInterestChecked,
        consentSettings = if (showConsentSwitch && purpose.purpose.h) {
            SwitchSettings("consent", disabled = false, currentValue = purpose.checked)
        } else {
            null
        },
        descriptionLegal = purpose.purpose.a,
        subjectIds = purpose.purpose.b,
        isDependentOnly = purpose.purpose.h,
        isLegIntOptOut = purpose.purpose.i && !isLegIntOptOut,
        dependantSwitchSettings = null,
        version = purpose.purpose.k
    )

    /**
     * Stacks set isHidden, hasLegitimateInterest and isLegIntOptOut to false and have no subject
     * IDs or version. The passed dependant switches are stored by reference as the same ArrayList.
     */
    constructor(
        stack: StackProps,
        showConsentSwitch: Boolean,
        dependantSwitchSettings: ArrayList<SelteNiaDependantSwitchSettings>
    ): this(
        id = ServicesIdStrategy.id(stack.stack),
        tcfId = stack.stack.b,
        description = stack.stack.c,
        isHidden = false,
        hasConsent = stack.checked,
        hasLegitimateInterest = false,
        consentSettings = if (showConsentSwitch) {
            SwitchSettings("consent", disabled = false, currentValue = stack.checked)
        } else {
            null
        },
        descriptionLegal = stack.stack.a,
        subjectIds = listOf(),
        isDependentOnly = false,
        isLegIntOptOut = false,
        dependantSwitchSettings =  dependantSwitchSettings,
        version = null
    )

    /**
     * For special features, showConsentSwitch alone decides the consent switch, and they never
     * report legitimate interest, dependency or opt-out.
     */
    constructor(
        specialFeature: SpecialFeatureProps,
        showConsentSwitch: Boolean
    ): this(
        id = ServicesIdStrategy.id(specialFeature.specialFeature),
        tcfId = specialFeature.specialFeature.c,
        description = specialFeature.specialFeature.d,
        isHidden = specialFeature.specialFeature.f,
        hasConsent = specialFeature.checked,
        hasLegitimateInterest = false,
        consentSettings = if (showConsentSwitch) {
            SwitchSettings("consent", disabled = false, currentValue = specialFeature.checked)
        } else {
            null
        },
        descriptionLegal = specialFeature.specialFeature.a,
        subjectIds = specialFeature.specialFeature.b,
        isDependentOnly = false,
        isLegIntOptOut = false,
        dependantSwitchSettings = null,
        version = null
    )

    /**
     * Vendors get no consent switch and an empty legal description; isLegIntOptOut uses the same
     * inversion as purposes, applied to vendor.vendor.n.
     */
    constructor(
        vendor: VendorProps,
        isLegIntOptOut: Boolean
    ): this(
        id = ServicesIdStrategy.id(vendor.vendor),
        tcfId = vendor.vendor.d,
        description = vendor.vendor.g,
        isHidden = false,
        hasConsent = vendor.checked,
        hasLegitimateInterest = vendor.legitimateInterestChecked,
        consentSettings = null,
        descriptionLegal = "",
        subjectIds = listOf(),
        isDependentOnly = vendor.vendor.m,
        isLegIntOptOut = vendor.vendor.n && !isLegIntOptOut,
        dependantSwitchSettings = null,
        version = null
    )
}
