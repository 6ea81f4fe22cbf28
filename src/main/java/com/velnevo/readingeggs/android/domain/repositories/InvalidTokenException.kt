/*
 * Token failure raised as an IOException subtype, so any catch of IOException also catches it.
 */
package com.velnevo.readingeggs.android.domain.repositories

import java.io.IOException

class InvalidTokenException(message: String) : IOException(message)
