// Stand-in for the device's camera, for tests: the host gets one back camera (Robolectric's camera
// service), CameraX gets the Camera2 configuration a device's merged manifest would give it, and
// frames holding a QR code are handed to the analyzer the app bound to its ImageAnalysis, on the
// main thread where the app's analyzer executor runs, as CameraX would hand over camera frames.
package stubs.camera

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.Image
import android.util.Size
import org.robolectric.shadows.StreamConfigurationMapBuilder
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

object CameraStandIn {

    /** Gives the host one back camera and CameraX its Camera2 configuration. */
    fun install(context: Context) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(characteristics).set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().apply {
                // JPEG in the camera HAL's own format number (BLOB)
                for (format in intArrayOf(ImageFormat.YUV_420_888, ImageFormat.PRIVATE, 0x21)) {
                    for (size in arrayOf(Size(1920, 1080), Size(1280, 720), Size(640, 480), Size(320, 240))) addOutputSize(format, size)
                }
            }
                .build()
        )
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        // Configured once for the test process: CameraX keeps its configuration across tests.
        runCatching { ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig()) }
    }

    /** A YUV_420_888 frame of [size] pixels square showing [text] as a QR code, turned by [rotationDegrees]. */
    fun qrFrame(text: String, size: Int = 240, rotationDegrees: Int = 0): Frame {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val luminance = ByteArray(size * size) { i -> if (matrix.get(i % size, i / size)) 0 else 255.toByte() }
        return Frame(YuvImage(size, luminance), rotationDegrees)
    }

    /** Hands [frame] to [analyzer] as CameraX's ImageAnalysis does. */
    fun deliver(analyzer: ImageAnalysis.Analyzer, frame: ImageProxy) = analyzer.analyze(frame)

    private class YuvImage(private val size: Int, luminance: ByteArray) : Image() {
        private val planes = arrayOf(
            FramePlane(ByteBuffer.wrap(luminance), size),
            FramePlane(ByteBuffer.wrap(ByteArray(size * size / 4) { 128.toByte() }), size / 2),
            FramePlane(ByteBuffer.wrap(ByteArray(size * size / 4) { 128.toByte() }), size / 2),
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

    private class FramePlane(private val buffer: ByteBuffer, private val rowStride: Int) : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer() = buffer
    }

    /** CameraX's view of a frame, as ImageAnalysis hands it to an analyzer; [closed] once the analyzer is done. */
    class Frame(private val frame: Image, private val rotation: Int) : ImageProxy {
        var closed = false
        /**
         * Only marks the frame closed and leaves the wrapped Image open, whereas closing a CameraX
         * frame also closes its Image.
         */
        override fun close() {
            closed = true
        }
        override fun getCropRect() = Rect(0, 0, frame.width, frame.height)
        /**
         * The rect passed in is dropped, so getCropRect always gives the whole frame; CameraX's
         * frames keep the crop rect they are set to.
         */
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
            // Always 0 here, where CameraX reports the frame's sensor timestamp.
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = rotation
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        override fun getImage() = frame
    }
}
