// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls (app.consent4.TCFConsentPayload). A TCF vendor and the user's choice.
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFVendor(
    val id: Int,
    val consent: Boolean?,
    val legitimateInterestConsent: Boolean?,
    val showConsentToggle: Boolean,
    val showLegitimateInterestToggle: Boolean,
)
