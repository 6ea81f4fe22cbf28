package barcode

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Observer
import app.notify.ClientHolder
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.camera.CameraStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BarcodeImageAnalyzerTest {

    @Test
    fun decodedQrCodeReachesTheSuccessPathAndTheFrameIsClosed() {
        val token = "https://learnapp.example/qr_login?token=3f9c2a7e-51d4"
        val proxy = CameraStandIn.qrFrame(token, rotationDegrees = 90)
        val events = mutableListOf<Any?>()
        ClientHolder.secondEvents.observeNamed("test", Observer<Any?> { events.add(it) })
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
        ClientHolder.secondEvents.removeNamed("test") // events go to one observer: leave none behind for later tests

        assertTrue("the analyzer closes the frame", proxy.closed)
        assertEquals(1, events.size)
        val barcode = (events[0] as InitializeContinuation).barcode
        assertEquals(token, barcode.rawValue)
        assertEquals(Barcode.FORMAT_QR_CODE, barcode.format)
        assertEquals(Barcode.TYPE_URL, barcode.valueType)
    }
}
