// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls. Thrown/reported when Usercentrics.initialize has not been called.
package com.usercentrics.sdk.errors

class NotInitializedException(message: String?, cause: Throwable?) :
    UsercentricsException(message ?: "Usercentrics was not initialized, please call Usercentrics.initialize()", cause)
