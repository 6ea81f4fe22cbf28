/*
 * Plain exception subclass with no message, cause or extra fields.
 */
package com.velnevo.readingeggs.android.domain.billing

class MissingCachedSkuDetails : Exception()
