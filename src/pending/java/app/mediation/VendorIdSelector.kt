/*
 * Maps a TCFVendor to its g property, usable as a selector lambda.
 */
package app.mediation

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

fun vendorIdSelector(vendor: TCFVendor) = vendor.g
