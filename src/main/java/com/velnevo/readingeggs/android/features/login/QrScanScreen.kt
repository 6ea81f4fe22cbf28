/*
 * Puts a CameraX preview and a barcode analyzer on screen for the QR login. AndroidCodeScanner
 * carries the preview's pixel size and the analyzer that receives frames. QrScanScreenContent
 * binds a Preview and an ImageAnalysis to the lifecycle owner inside a DisposableEffect keyed on
 * that owner and on the chosen camera, so switching cameras unbinds and rebinds both use cases.
 * The PreviewView is created once; it is shown in the layout and also handed to the Preview as its
 * surface provider.
 */
package com.velnevo.readingeggs.android.features.login

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.auth.LoginIntent
import app.auth.LoginViewModel
import barcode.BarcodeImageAnalyzer
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.velnevo.readingeggs.android.R
import timber.log.Timber

/**
 * The camera side of the QR scan: frames go to [barcodeImageAnalyzer]; the preview is a square of
 * [scannerFrameSize] pixels.
 */
class AndroidCodeScanner(
    val scannerFrameSize: Float,
    val barcodeImageAnalyzer: BarcodeImageAnalyzer,
)

/**
 * The QR scan: a close button (it ends the login's QR mode, LoginClickedEvent), the title, the
 * camera preview feeding each frame to the scanner's analyzer while shown, and a button that turns
 * to the other camera (back first). Results arrive through the analyzer's events.
 */
@Composable
fun QrScanScreenContent(
    scanner: AndroidCodeScanner,
    viewModel: LoginViewModel,
    barcodeScanner: BarcodeScanner,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    /**
     * Remembered so that the same view backs the layout and every rebinding.
     */
    val previewView = remember { PreviewView(context) }
    /**
     * Converts pixels to dp at the current density: 600 px at density 2.0 is 300 dp, which is
     * again 600 px on screen.
     */
    val frameSize = with(LocalDensity.current) { scanner.scannerFrameSize.toDp() }
    /**
     * Plain remember, not saveable, so after recreation the scan starts on the back camera again.
     */
    var camera by remember { mutableStateOf(CameraSelector.DEFAULT_BACK_CAMERA) }

    DisposableEffect(lifecycleOwner, camera) {
        // The provider arrives asynchronously; the listener runs on the main executor once it is
        // ready, so get() there does not block.
        val providerFuture = ProcessCameraProvider.getInstance(context)
        val executor = ContextCompat.getMainExecutor(context)
        providerFuture.addListener({
            val provider = providerFuture.get()
            val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy and
            // delivers only the newest; the analyzer runs on the main thread.
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { it.setAnalyzer(executor, scanner.barcodeImageAnalyzer) }
            // Clears whatever the previous run bound, so only this camera's preview and analysis
            // are active.
            provider.unbindAll()
            try {
                // The use cases then start and stop with the lifecycle owner.
                provider.bindToLifecycle(lifecycleOwner, camera, preview, analysis)
            } catch (e: IllegalArgumentException) {
                // The device has no camera on that side.
                Timber.e(e)
            }
        }, executor)
        onDispose {
            // get() is called only on a finished future, so disposal never waits for the provider.
            if (providerFuture.isDone) providerFuture.get().unbindAll()
        }
    }

    Column(modifier = Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Closing sends LoginClickedEvent rather than navigating.
        IconButton(
            onClick = { viewModel.handleIntent(LoginIntent.LoginClickedEvent) },
            modifier = Modifier.align(Alignment.Start),
        ) {
            Icon(painterResource(R.drawable.ic_back_button), contentDescription = "Back Button")
        }
        Text(text = stringResource(R.string.login_scan_qr), textAlign = TextAlign.Center)
        // weight(1f) gives the preview box all the height left between the title and the switch
        // button.
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            AndroidView(factory = { previewView }, modifier = Modifier.size(frameSize))
        }
        // Flipping camera changes one of the effect's keys, so the effect unbinds and then binds
        // again.
        Button(
            onClick = {
                camera = if (camera == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.qr_scan_switch_camera))
        }
    }
}
