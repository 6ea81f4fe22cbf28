package barcode

import android.app.Application
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.lifecycle.Observer
import app.notify.ClientHolder
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BarcodeImageAnalyzerTest {

    /** A YUV_420_888 camera frame: the QR code in the luminance plane, flat grey chroma. */
    private class YuvImage(private val size: Int, luminance: ByteArray) : Image() {
        private val planes = arrayOf(
            FramePlane(ByteBuffer.wrap(luminance), size, 1),
            FramePlane(ByteBuffer.wrap(ByteArray(size * size / 4) { 128.toByte() }), size / 2, 1),
            FramePlane(ByteBuffer.wrap(ByteArray(size * size / 4) { 128.toByte() }), size / 2, 1),
        )
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = size
        override fun getHeight() = size
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(*planes)
        override fun close() {}
    }

    private class FramePlane(private val buffer: ByteBuffer, private val rowStride: Int, private val pixelStride: Int) :
        Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        override fun getBuffer() = buffer
    }

    /** CameraX's view of the frame, as ImageAnalysis hands it to an analyzer. */
    private class FakeImageProxy(private val frame: Image) : ImageProxy {
        var closed = false
        override fun close() {
            closed = true
        }
        override fun getCropRect() = Rect(0, 0, frame.width, frame.height)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = frame.format
        override fun getHeight() = frame.height
        override fun getWidth() = frame.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = frame.planes.map { plane ->
            object : ImageProxy.PlaneProxy {
                override fun getRowStride() = plane.rowStride
                override fun getPixelStride() = plane.pixelStride
                override fun getBuffer() = plane.buffer
            }
        }.toTypedArray()
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 90
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        override fun getImage() = frame
    }

    @Test
    fun decodedQrCodeReachesTheSuccessPathAndTheFrameIsClosed() {
        val token = "https://learnapp.example/qr_login?token=3f9c2a7e-51d4"
        val size = 240
        val matrix = QRCodeWriter().encode(token, BarcodeFormat.QR_CODE, size, size)
        val luminance = ByteArray(size * size) { i -> if (matrix.get(i % size, i / size)) 0 else 255.toByte() }
        val proxy = FakeImageProxy(YuvImage(size, luminance))
        val events = mutableListOf<Any?>()
        ClientHolder.secondEvents.observeForever(Observer<Any?> { events.add(it) })
        val scanner = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
        )

        BarcodeImageAnalyzer(scanner).analyze(proxy)
        // Decoding runs on the scanner's thread; the listeners are posted to the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (!proxy.closed && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        scanner.close()

        assertTrue("the analyzer closes the frame", proxy.closed)
        assertEquals(1, events.size)
        val barcode = (events[0] as InitializeContinuation).barcode
        assertEquals(token, barcode.rawValue)
        assertEquals(Barcode.FORMAT_QR_CODE, barcode.format)
        assertEquals(Barcode.TYPE_URL, barcode.valueType)
    }
}
