/*
 * Holds TCF consent state for purposes and vendors keyed by numeric id, each as a pair of nullable
 * consent and legitimate-interest flags. The secondary constructor builds both maps from the SDK's
 * purpose and vendor lists, keeping a flag only where its toggle is shown and storing null
 * otherwise. allowsPurposes then tests a requested TCFConsentValue against each given purpose id,
 * and an id missing from the map fails the check.
 */
package app.consent4

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

data class TCFConsentPayload(
    val eea: Boolean,
    val purposes: Map<Int, TCFConsentValue>,
    val vendors: Map<Int, TCFConsentValue>
) {
    /**
     * If two entries share an id, associate keeps the last one.
     */
    constructor(
        eea: Boolean,
        purposes: List<TCFPurpose>,
        vendors: List<TCFVendor>
    ) :
        this(
            eea,
            purposes.associate { purpose ->
                purpose.id to
                    TCFConsentValue(
                        consent = purpose.consent.takeIf { purpose.showConsentToggle },
                        legitimateInterest = purpose.legitimateInterestConsent.takeIf { purpose.showLegitimateInterestToggle }
                    )
            },
            vendors.associate { vendor ->
                vendor.id to
                    TCFConsentValue(
                        consent = vendor.consent.takeIf { vendor.showConsentToggle },
                        legitimateInterest = vendor.legitimateInterestConsent.takeIf { vendor.showLegitimateInterestToggle }
                    )
            }
        )

    /**
     * Every id must pass, so an empty vararg returns true. A null field in the requested value
     * sets no requirement, and the stored flag alone decides.
     */
    fun allowsPurposes(
        consent: TCFConsentValue,
        vararg purposeIds: Int
    ): Boolean {
        // For example, stored purpose 7 = (false, true) checked against request (false, null)
        // takes the first branch and passes. Purpose 3 with the same values skips it, reaches the
        // consent branch and yields false && false = false.
        return purposeIds.all { purposeId ->
            purposes[purposeId]?.let { (consentAllowed, legitimateInterestAllowed) ->
                when {
                    // Purposes outside this set fall back to legitimate interest when consent is refused
                    purposeId !in setOf(1, 3, 4, 5, 6) &&
                        consentAllowed == false &&
                        consent.consent == false &&
                        legitimateInterestAllowed !=
                        null -> {
                        // This return only settles the current id, so any later ids are still
                        // checked.
                        if (consent.legitimateInterest == null) return@let legitimateInterestAllowed
                        consent.legitimateInterest && legitimateInterestAllowed
                    }

                    consentAllowed != null -> {
                        if (consent.consent == null) consentAllowed else consent.consent && consentAllowed
                    }

                    // Reached only when the stored consent is null.
                    legitimateInterestAllowed != null -> {
                        // This is also a local return that leaves the remaining ids to be checked.
                        if (consent.legitimateInterest == null) return@let legitimateInterestAllowed
                        consent.legitimateInterest && legitimateInterestAllowed
                    }

                    else -> false
                }
            } ?: false
        }
    }

    companion object
}
