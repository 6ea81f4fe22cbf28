package com.velnevo.readingeggs.android.features.login

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.auth.LoginViewModel
import barcode.BarcodeImageAnalyzer
import com.google.mlkit.vision.barcode.BarcodeScanner

/**
 * The camera side of the QR scan: frames go to [barcodeImageAnalyzer]; the preview is a square of
 * [scannerFrameSize] pixels.
 */
class AndroidCodeScanner(
    val scannerFrameSize: Float,
    val barcodeImageAnalyzer: BarcodeImageAnalyzer,
)

/**
 * Shows the camera preview and feeds each frame to the scanner's analyzer while shown; results
 * arrive through the analyzer's events.
 */
@Composable
fun QrScanScreenContent(
    scanner: AndroidCodeScanner,
    viewModel: LoginViewModel,
    userPreferences: BarcodeScanner,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val previewView = remember { PreviewView(context) }
    val frameSize = with(LocalDensity.current) { scanner.scannerFrameSize.toDp() }

    DisposableEffect(lifecycleOwner) {
        val providerFuture = ProcessCameraProvider.getInstance(context)
        val executor = ContextCompat.getMainExecutor(context)
        providerFuture.addListener({
            val provider = providerFuture.get()
            val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { it.setAnalyzer(executor, scanner.barcodeImageAnalyzer) }
            provider.unbindAll()
            provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, executor)
        onDispose {
            if (providerFuture.isDone) providerFuture.get().unbindAll()
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        AndroidView(factory = { previewView }, modifier = Modifier.size(frameSize))
    }
}
