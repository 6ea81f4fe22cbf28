package com.google.mlkit.vision.barcode

/**
 * Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning). ML Kit's barcode model
 * can't run on the test host, so the client it hands out decodes QR codes with ZXing. Only the
 * members the app's code calls.
 */
object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = ZxingBarcodeScanner(options)
}
