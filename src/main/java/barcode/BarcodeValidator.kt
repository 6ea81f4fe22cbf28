/*
 * Checks each detected barcode's URL against the app's host and posts one event per barcode to
 * ClientHolder.secondEvents. A match posts an InitializeContinuation carrying the barcode, and
 * anything else posts a GppInstance.
 */
package barcode

import com.google.mlkit.vision.barcode.common.Barcode
import app.notify.ClientHolder
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

/**
 * Posts one event per scanned barcode, depending on whether its URL points at the app's host.
 */
object BarcodeValidator : Function1<List<Barcode>, Unit> {
    override fun invoke(barcodes: List<Barcode>) {
        barcodes.forEach { barcode ->
            when {
                // A barcode without a URL becomes the text "null", which parses as a relative URI
                // with no host and so takes the else branch.
                pointsAtAppHost("${barcode.url?.url}") ->
                    ClientHolder.secondEvents.setValue(InitializeContinuation().also {
                        it.barcode = barcode
                    })
                else ->
                    ClientHolder.secondEvents.setValue(
                        GppInstance()
                    )
            }
        }
    }

    private fun pointsAtAppHost(url: String): Boolean {
        val host = try {
            URI(url.trim()).host
        } catch (e: URISyntaxException) {
            null
        } ?: return false
        // Lowercasing and dropping trailing dots lets "LearnApp.Example." and "a.learnapp.example"
        // match, while "otherlearnapp.example" fails because a suffix match needs the leading dot.
        val normalized = host.lowercase(Locale.ROOT).trimEnd('.')
        return normalized == "learnapp.example" || normalized.endsWith(".learnapp.example")
    }


}
