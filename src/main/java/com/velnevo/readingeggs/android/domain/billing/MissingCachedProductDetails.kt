package com.velnevo.readingeggs.android.domain.billing

/**
 * Thrown when no cached product details are available.
 */
class MissingCachedProductDetails : Exception()
