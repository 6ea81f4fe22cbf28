/*
 * Unlike ML Kit, which lists every barcode in a frame, a frame here gives at most one result, from
 * a single ZXing QR decode.
 */
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.client.result.ResultParser
import com.google.zxing.client.result.URIParsedResult
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.Closeable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning). ML Kit's on-device barcode
 * model can't run on the test host, so this decodes QR codes from the frame's pixels with ZXing. Only
 * the members the app's code calls.
 */
interface BarcodeScanner : Closeable {
    fun process(image: InputImage): Task<List<Barcode>>

    override fun close()
}

/** The client BarcodeScanning hands out: reads the frame on the caller's thread, decodes on its own. */
internal class ZxingBarcodeScanner(private val options: BarcodeScannerOptions) : BarcodeScanner {
    private val executor = Executors.newSingleThreadExecutor()
    private val closed = AtomicBoolean(false)

    override fun process(image: InputImage): Task<List<Barcode>> {
        if (closed.get()) {
            return Tasks.forException(IllegalStateException("This detector is already closed!"))
        }
        if (image.width < 32 || image.height < 32) {
            return Tasks.forException(IllegalArgumentException("InputImage width and height should be at least 32!"))
        }
        // The pixels are copied now: the camera frame may be closed before the decoder runs.
        val source = luminance(image)
        return Tasks.call(executor) { decode(source) }
    }

    override fun close() {
        if (closed.compareAndSet(false, true)) executor.shutdown()
    }

    /**
     * The image's rotationDegrees is never read; ML Kit turns the frame by it before detecting.
     */
    private fun luminance(image: InputImage): LuminanceSource {
        val media = image.mediaImage
        if (media != null) {
            // YUV_420_888: the first plane is the luminance, one byte per pixel, rowStride apart.
            val plane = media.planes[0]
            val buffer = plane.buffer.duplicate()
            buffer.rewind()
            val data = ByteArray(plane.rowStride * media.height)
            buffer.get(data, 0, minOf(buffer.remaining(), data.size))
            return PlanarYUVLuminanceSource(data, plane.rowStride, media.height, 0, 0, media.width, media.height, false)
        }
        val bitmap = image.bitmapInternal!!
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
    }

    private fun decode(source: LuminanceSource): List<Barcode> {
        // Format 0 asks for every format; the stand-in reads QR codes only.
        if (options.barcodeFormats != 0 && options.barcodeFormats and Barcode.FORMAT_QR_CODE == 0) return emptyList()
        val result = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            // Like ML Kit, a frame without a readable code gives an empty list, not a failure.
            return emptyList()
        }
        val parsed = ResultParser.parseResult(result)
        // ZXing's parser refuses URLs with user info as possibly malicious; ML Kit reads them as URLs.
        val webUrl = runCatching { java.net.URI(result.text.trim()) }.getOrNull()?.takeIf { it.scheme in setOf("http", "https") && it.host != null }
        return if (parsed is URIParsedResult || webUrl != null) {
            listOf(Barcode(result.text, Barcode.FORMAT_QR_CODE, Barcode.TYPE_URL, Barcode.UrlBookmark((parsed as? URIParsedResult)?.uri ?: webUrl.toString())))
        } else {
            listOf(Barcode(result.text, Barcode.FORMAT_QR_CODE, Barcode.TYPE_TEXT, null))
        }
    }
}
