package app.splash

import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import tasks.TaskRunnable
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.TypedValue
import app.ui.screens.ContextDrawableUtils
import com.velnevo.readingeggs.android.features.main.DeepLinkRedirectURIHasWrongHostException
import com.velnevo.readingeggs.android.features.main.DeepLinkURIDidNotRedirectException
import com.velnevo.readingeggs.android.features.main.MainActivity
import java.io.IOException
import java.net.URI

// scheme only tells the construction sites apart; it is not stored.
open class DeepLinkCallback(val activity: MainActivity, scheme: Int) :
    HttpCallback {

    /**
     * One TypedValue is reused for every lookup, so each resolveAttribute call overwrites what the
     * previous one stored.
     */
    open fun applyThemeAttributes() {
        val typedValue = TypedValue()
        val context: Context = activity
        val theme = context.theme
        theme.resolveAttribute(2130970193, typedValue, true)
        if (theme.resolveAttribute(2130970191, typedValue, true)) {
            ContextDrawableUtils.getDrawable(context, typedValue.resourceId)
        }
        theme.resolveAttribute(2130969859, typedValue, true)
        applyThemeOverlay(theme, typedValue)
    }

    open fun applyThemeOverlay(currentTheme: Resources.Theme, typedValue: TypedValue) {
        // The overlay is applied only when the attribute resolves to a non-zero resource ID; 0
        // means no resource.
        if (currentTheme.resolveAttribute(2130969702, typedValue, true)) {
            val overlayResID = typedValue.resourceId
            if (overlayResID != 0) {
                activity.setTheme(overlayResID)
            }
        }
    }

    override fun onFailure(call: HttpCall, e: IOException) {
        activity.firebaseCrashlytics.recordException(e)
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        if (response.isSuccessful) {
            // A missing Location header throws NullPointerException here, and a malformed one
            // makes URI.create throw IllegalArgumentException.
            val uri = URI.create(response.headers["location"]!!)

            // Only the two listed hosts are followed; any other redirect target is reported and
            // dropped.
            when (uri.host) {
                "app.learning-service.example", "staging.learning-service.example" -> {
                    // Posting to the main looper runs the task there, whatever thread delivers
                    // this response.
                    val mainLooper = activity.applicationContext.mainLooper
                    Handler(mainLooper).post(TaskRunnable(18, activity, uri))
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
