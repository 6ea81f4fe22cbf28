package barcode

/**
 * Event BarcodeValidator posts for a scanned code whose URL does not point at the app's host.
 */
class GppInstance
