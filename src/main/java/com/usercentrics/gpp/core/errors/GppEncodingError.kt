/*
 * A GppError subtype with message and nullable cause, distinguishable by type when caught.
 */
package com.usercentrics.gpp.core.errors

public class GppEncodingError(message: String, cause: Exception?) : GppError(message, cause)
