/*
 * Follows a request that is expected to answer with a redirect, and opens the redirect target in
 * the activity only when its host is one of two accepted hosts. Every other outcome (a transport
 * failure, a reply that is not a redirect, or a redirect to any other host) is recorded through
 * the activity's firebaseCrashlytics, and nothing is opened.
 */
package app.splash

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import android.os.Handler
import com.velnevo.readingeggs.android.features.main.DeepLinkRedirectURIHasWrongHostException
import com.velnevo.readingeggs.android.features.main.DeepLinkURIDidNotRedirectException
import com.velnevo.readingeggs.android.features.main.MainActivity
import java.io.IOException
import java.net.URI

// scheme only tells the construction sites apart; it is not stored.
open class DeepLinkCallback(val activity: MainActivity, scheme: Int) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        activity.firebaseCrashlytics.recordException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isRedirect) {
            // A redirect must carry a location header, because the !! throws when it is missing,
            // and URI.create throws IllegalArgumentException on a malformed value.
            val uri = URI.create(response.headers["location"]!!)

            // The match is on the exact host string, so a subdomain, a different letter case or a
            // relative location (null host) goes to the else branch.
            when (uri.host) {
                "app.learning-service.example", "staging.learning-service.example" -> {
                    // Posting to the main looper opens the target there, whatever thread delivers
                    // this response.
                    val mainLooper = activity.applicationContext.mainLooper
                    Handler(mainLooper).post { activity.handleUniversalLink(uri) }
                }

                else ->
                    activity.firebaseCrashlytics.recordException(
                        DeepLinkRedirectURIHasWrongHostException(
                            uri.toString()
                        )
                    )
            }
        } else
            activity.firebaseCrashlytics.recordException(
                DeepLinkURIDidNotRedirectException(
                    response.message
                )
            )
    }
}
