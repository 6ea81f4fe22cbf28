/*
 * A GppError subtype; passing null as the cause leaves it without an underlying exception.
 */
package com.usercentrics.gpp.core.errors

public class GppFieldError(message: String, cause: Exception?) : GppError(message, cause)
