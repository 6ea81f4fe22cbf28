// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls.
package com.usercentrics.sdk.errors

open class UsercentricsException(message: String, cause: Throwable?) : Exception(message, cause)
