// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls. Options are only recorded by Usercentrics.initialize.
package com.usercentrics.sdk

data class UsercentricsOptions(
    val settingsId: String = "",
    val version: String = "latest",
)
