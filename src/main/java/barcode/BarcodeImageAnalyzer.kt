/*
 * Runs as a CameraX analyzer that turns each camera frame into an ML Kit InputImage and submits it
 * to the injected BarcodeScanner. JPEG frames are decoded to a Bitmap and rotated in memory, so ML
 * Kit receives them upright with rotation 0. YUV_420_888 frames are wrapped directly and their
 * rotation is passed along. Detection runs asynchronously, and the resulting Task gets success,
 * failure and completion listeners, with the last one receiving the ImageProxy.
 */
package barcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.SystemClock
import com.google.mlkit.vision.barcode.common.Barcode
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageAnalysis
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import listeners.PlaybackEvent
import listeners.TaskListener
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

class BarcodeImageAnalyzer(val scanner: BarcodeScanner) : ImageAnalysis.Analyzer {

    /**
     * Converts the camera frame into an InputImage and runs barcode detection on it.
     * Frames without an image are skipped.
     */
    override fun analyze(imageProxy: ImageProxy) {
        // Closing the proxy before returning releases the frame; a CameraX analyzer that never
        // closes a frame receives no further ones.
        val image = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        val rotation = imageProxy.imageInfo.getRotationDegrees()
        val compileTimeFrameStartMs = SystemClock.elapsedRealtime()
        Preconditions.checkNotNull(
            image,
            "Please provide a valid image"
        )
        // Any other format fails here with IllegalArgumentException, so the branches below only
        // ever see JPEG or YUV_420_888.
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
                    // Rewinding resets the read position to 0, so the copy below takes the whole
                    // encoded JPEG even if the buffer was read before.
                    bb.rewind()
                    val jpegImageData = ByteArray(bb.remaining())
                    bb[jpegImageData]
                    // If the bytes cannot be decoded, this returns null and reading its width
                    // below throws.
                    val croppedBitmap = BitmapFactory.decodeByteArray(
                        jpegImageData, 0,
                        jpegImageData.size
                    )
                    width = croppedBitmap.width
                    height = croppedBitmap.height
                    // width and height keep the decoded, unrotated size: a 640x480 frame at
                    // rotation 90 gives a 480x640 rotated bitmap, while width stays 640.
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
                    // The rotation is already applied to the pixels, so passing 0 keeps ML Kit
                    // from rotating a second time.
                    plane = InputImage.fromBitmap(rotatedBitmap, 0)
                    imageSize
                }
            }
        } else{
            for (plane1 in image.planes) {
                if (plane1.buffer != null) {
                    plane1.buffer.rewind()
                }
            }
            width = image.width
            height = image.height
            // Here the frame is wrapped as it is, and the rotation travels as metadata instead of
            // being applied to pixels.
            plane = InputImage.fromMediaImage(image, rotation)
            imageSize = image.planes[0].buffer.limit() * 3 / 2
        }

        val detectionResultTask: Task<List<Barcode>> = scanner.process(plane)
        // On this path the method does not close the proxy itself; it is handed only to the
        // completion listener.
        detectionResultTask
            .addOnSuccessListener(TaskListener(10))
            .addOnFailureListener(TaskListener(11))
            .addOnCompleteListener(PlaybackEvent(imageProxy, 5))
    }
}
