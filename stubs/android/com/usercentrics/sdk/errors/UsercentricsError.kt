// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls. The error handed to isReady's failure callback.
package com.usercentrics.sdk.errors

class UsercentricsError(val exception: UsercentricsException) {
    val message: String? get() = exception.message
    val cause: Throwable? get() = exception.cause

    override fun toString(): String = "UsercentricsError(exception=$exception)"
}
