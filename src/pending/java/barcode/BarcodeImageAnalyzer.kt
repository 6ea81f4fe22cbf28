package barcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.SystemClock
import barcodes.Barcode
import callables.LogWriter
import camera.ImageProxy
import camera.InitializationHelper
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import detection.BarcodeScannerImpl
import listeners.PlaybackEvent
import listeners.TaskListener
import results.BarcodeResultContinuation
import scanning.BarcodeScanner
import vision.InputImage

class BarcodeImageAnalyzer(val scanner: BarcodeScanner) : InitializationHelper {

    /**
     * Converts the camera frame into an InputImage and runs barcode detection on it.
     * Frames without an image are skipped.
     */
    override fun analyze(imageProxy: ImageProxy) {
        // Frames whose proxy has no image are skipped without posting any result.
        val image = imageProxy.delegate.getImage() ?: return
        val rotation = imageProxy.imageInfo.getRotationDegrees()
        // Read before any decoding, so the time passed on below covers the conversion work.
        val compileTimeFrameStartMs = SystemClock.elapsedRealtime()
        Preconditions.checkNotNull(
            image,
            "Please provide a valid image"
        )
        InputImage.checkRotation(
            rotation
        )
        Preconditions.checkArgument(
            image.format == ImageFormat.JPEG
                    || image.format == ImageFormat.YUV_420_888,
            "Only JPEG and YUV_420_888 are supported now",
        )
        var imageSize = 0
        val width: Int
        val height: Int
        val plane: InputImage
        if (image.format == ImageFormat.JPEG) {
            // For JPEG the size is the byte count of the single compressed plane.
            imageSize = image.planes[0].buffer.limit()
            Preconditions.checkArgument(image.format == ImageFormat.JPEG, "Only JPEG is supported now")
            val imageSize1 = image.planes
            imageSize = when {
                imageSize1 == null || imageSize1.size != 1 ->
                    throw IllegalArgumentException(
                        "Unexpected image format, JPEG should have exactly 1 image plane"
                    )
                else -> {
                    val matrix: Matrix
                    val rotatedBitmap: Bitmap
                    val bb = imageSize1[0].buffer!!
                    // Rewind so the whole buffer is copied from position 0, even if an earlier
                    // reader advanced it.
                    bb.rewind()
                    val jpegImageData = ByteArray(bb.remaining())
                    bb[jpegImageData]
                    val croppedBitmap = BitmapFactory.decodeByteArray(
                        jpegImageData, 0,
                        jpegImageData.size
                    )
                    // These hold the decoded size before rotation.
                    width = croppedBitmap.width
                    height = croppedBitmap.height
                    // A zero angle still copies the bitmap. Other angles are applied with
                    // filtering, and 90 or 270 swaps the dimensions of the result.
                    rotatedBitmap = when (rotation) {
                        0 -> Bitmap.createBitmap(
                            croppedBitmap,
                            0,
                            0,
                            width,
                            height
                        )
                        else -> {
                            matrix = Matrix()
                            matrix.postRotate(rotation.toFloat())
                            Bitmap.createBitmap(
                                croppedBitmap, 0, 0,
                                width, height, matrix, /* filter= */ true
                            )
                        }
                    }
                    plane = InputImage(rotatedBitmap)
                    imageSize
                }
            }
        } else{
            // Each YUV plane is rewound so the detector reads it from the start.
            for (plane1 in image.planes) {
                if (plane1.buffer != null) {
                    plane1.buffer.rewind()
                }
            }
            width = image.width
            height = image.height
            plane = InputImage(image, width, height, rotation)
            // The chroma planes are each a quarter of the Y plane, so the total is 1.5 times the Y
            // plane. For example, a 307200-byte Y plane gives 460800.
            imageSize = image.planes[0].buffer.limit() * 3 / 2
        }

        zzmu.zza(
            zzms.zzb("vision-common"),
            image.format,
            5,
            compileTimeFrameStartMs,
            image.height,
            image.width,
            imageSize,
            rotation
        )
        // Throws ClassCastException for any other BarcodeScanner implementation.
        val detector = scanner as BarcodeScannerImpl
        // The closed check and the submit happen as one step for any code that also locks the
        // detector.
        val barcodes: Task<List<Barcode>> = synchronized(detector) {
            Preconditions.checkNotNull(plane, "InputImage can not be null")
            when {
                detector.closed.get() -> Tasks.forException<List<Barcode>>(
                    MlKitException(
                        "This detector is already closed!",
                        14
                    )
                )
                // Checked on the converted image, so rotated JPEG frames are measured after
                // rotation.
                plane.width < 32 || plane.height < 32 ->
                    Tasks.forException<List<Barcode>>(
                        MlKitException(
                            "InputImage width and height should be at least 32!",
                            3
                        )
                    )
                else ->
                    detector.detectorTask.submit(
                        detector.executor,
                        LogWriter(detector, plane),
                        detector.cancellationTokenSource.token
                    )
            }
        }
        val detectionResultTask: Task<List<Barcode>> =
            barcodes.onSuccessTask(
                BarcodeResultContinuation(detector, plane.width, plane.height)
            )
        // Exceptions thrown earlier in this method occur before these listeners are attached, so
        // they never reach them. The complete listener fires after either outcome.
        detectionResultTask
            .addOnSuccessListener(TaskListener(10))
            .addOnFailureListener(TaskListener(11))
            .addOnCompleteListener(PlaybackEvent(imageProxy, 5))
    }
}
