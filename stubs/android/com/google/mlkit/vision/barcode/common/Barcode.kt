package com.google.mlkit.vision.barcode.common

/**
 * Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning). ML Kit's barcode scanning can't
 * run on the test host; the stand-in scanner decodes with ZXing and reports its results as these.
 * Only the members the app's code calls.
 */
class Barcode(val rawValue: String?, val format: Int, val valueType: Int, val url: UrlBookmark?) {

    class UrlBookmark(val url: String?)

    companion object {
        const val FORMAT_QR_CODE = 256
        const val TYPE_TEXT = 7
        const val TYPE_URL = 8
    }
}
