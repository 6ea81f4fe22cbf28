/*
 * Event holding a scanned barcode; reading barcode before it is assigned throws.
 */
package barcode

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Event BarcodeValidator posts for a scanned code whose URL points at the app's host; it carries the
 * barcode.
 */
class InitializeContinuation {
    lateinit var barcode: Barcode
}
