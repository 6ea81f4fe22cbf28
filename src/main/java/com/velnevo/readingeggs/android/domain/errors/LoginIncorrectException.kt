/*
 * Carries a required, non-null message for rejected login credentials.
 */
package com.velnevo.readingeggs.android.domain.errors

class LoginIncorrectException(override val message: String) : Exception(message)
