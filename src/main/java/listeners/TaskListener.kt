/*
 * Routes barcode scan results: a successful scan's barcode list goes to BarcodeValidator, and a
 * failure is logged at error level.
 */
package listeners

import barcode.BarcodeValidator
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode
import timber.log.Timber

/**
 * Success and failure listener of a Play services Task; kind selects the body. Kind 10 hands the
 * scanned barcodes on to BarcodeValidator, kind 11 logs the failed scan.
 */
class TaskListener(val kind: Int) : OnSuccessListener<Any?>, OnFailureListener {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        // The result must be a List of Barcode; the cast checks only that it is a List.
        BarcodeValidator.invoke(result as List<Barcode>)
    }

    override fun onFailure(e: Exception) {
        Timber.e(e, "Barcode scanning failed")
    }
}
