/*
 * A GppError subtype, so callers can catch GppDecodingError separately from other GppError kinds.
 */
package com.usercentrics.gpp.core.errors

public class GppDecodingError(message: String, cause: Exception?) : GppError(message, cause)
