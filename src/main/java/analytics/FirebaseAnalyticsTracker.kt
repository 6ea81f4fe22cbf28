/*
 * Forwards each event to Firebase Analytics, copying its parameters into a Bundle as string
 * values; a null parameter map sends the event with an empty Bundle.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import events.AnalyticsEvent
import timber.log.Timber

internal class FirebaseAnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
) : AnalyticsTracker {
    override fun track(event: AnalyticsEvent) {
        Timber.d("Firebase is tracking event: $event")
        val bundle = Bundle()
        val eventParams = event.eventParams
        eventParams?.forEach {
            bundle.putString(it.key, it.value)
        }
        firebaseAnalytics.logEvent(event.eventName, bundle)
    }
}
