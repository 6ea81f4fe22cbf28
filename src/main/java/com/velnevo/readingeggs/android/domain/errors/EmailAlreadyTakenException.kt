/*
 * Carries a required, non-null message for an email already in use.
 */
package com.velnevo.readingeggs.android.domain.errors

class EmailAlreadyTakenException(override val message: String) : Exception(message)
