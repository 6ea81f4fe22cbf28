/*
 * Open base exception extended by the three other error types; cause may be null.
 */
package com.usercentrics.gpp.core.errors

public open class GppError(message: String, cause: Exception?) : Exception(message, cause)
