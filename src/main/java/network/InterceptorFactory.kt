/*
 * Creates the PostHog Android client from a fixed project key and the US ingestion host.
 */
package network

import android.content.Context
import app.session2.PreferencesStorage
import com.posthog.PostHogInterface
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig

/**
 * Builds the app's PostHog client (provider id 25 of SwitchingProvider).
 */
object InterceptorFactory {

    @JvmStatic
    fun create(module: Any?, context: Context, storage: PreferencesStorage): PostHogInterface {
        val config = PostHogAndroidConfig("POSTHOG_API_KEY_PLACEHOLDER", "https://us.i.posthog.com")
        // with sets up the client for this context and returns it.
        return PostHogAndroid.with(context, config)
    }
}
