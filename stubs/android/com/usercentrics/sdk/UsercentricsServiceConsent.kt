// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls. One service's consent as saved by the stand-in banner.
package com.usercentrics.sdk

data class UsercentricsServiceConsent(
    val templateId: String,
    val status: Boolean,
)
