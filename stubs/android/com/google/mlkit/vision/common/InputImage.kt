package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.media.Image

/**
 * Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common). ML Kit's barcode scanning can't
 * run on the test host, so the barcode stand-in decodes with ZXing; this holds the frame it reads.
 * Only the members the app's code calls.
 */
class InputImage private constructor(
    val mediaImage: Image?,
    val bitmapInternal: Bitmap?,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int
) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            checkRotation(rotationDegrees)
            // Any image format is accepted here, whereas ML Kit refuses media images that are not
            // JPEG or YUV_420_888.
            return InputImage(image, null, image.width, image.height, rotationDegrees)
        }

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            checkRotation(rotationDegrees)
            return InputImage(null, bitmap, bitmap.width, bitmap.height, rotationDegrees)
        }

        private fun checkRotation(rotationDegrees: Int) {
            require(rotationDegrees == 0 || rotationDegrees == 90 || rotationDegrees == 180 || rotationDegrees == 270) {
                "Invalid rotation. Only 0, 90, 180, 270 are supported currently."
            }
        }
    }
}
