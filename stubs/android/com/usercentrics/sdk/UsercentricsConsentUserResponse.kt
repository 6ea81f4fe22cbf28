// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls. What the stand-in banner answers: the saved consents and the
// controller id.
package com.usercentrics.sdk

data class UsercentricsConsentUserResponse(
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String,
)
