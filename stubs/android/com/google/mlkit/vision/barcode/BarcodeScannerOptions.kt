package com.google.mlkit.vision.barcode

/**
 * Stand-in for ML Kit's BarcodeScannerOptions (com.google.mlkit:barcode-scanning). ML Kit's barcode
 * scanning can't run on the test host; the stand-in scanner decodes with ZXing. Only the members the
 * app's code calls.
 */
class BarcodeScannerOptions private constructor(val barcodeFormats: Int) {

    class Builder {
        private var formats = 0

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int): Builder {
            formats = moreFormats.fold(format) { all, next -> all or next }
            return this
        }

        fun build(): BarcodeScannerOptions = BarcodeScannerOptions(formats)
    }
}
