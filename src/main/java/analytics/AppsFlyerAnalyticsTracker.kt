/*
 * Logs each event to AppsFlyer by its name only; the event's parameters are dropped and an empty
 * map is sent.
 */
package analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import events.AnalyticsEvent

internal class AppsFlyerAnalyticsTracker(
    private val context: Context,
    private val appsFlyer: AppsFlyerLib,
) : AnalyticsTracker {

    override fun track(event: AnalyticsEvent) {
        appsFlyer.logEvent(context, event.eventName, emptyMap())
    }
}
