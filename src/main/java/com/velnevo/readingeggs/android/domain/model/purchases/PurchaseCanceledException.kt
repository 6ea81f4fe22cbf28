/*
 * Unchecked exception with no message, signalling that a purchase was canceled.
 */
package com.velnevo.readingeggs.android.domain.model.purchases

class PurchaseCanceledException : RuntimeException()
