package analytics

import events.AnalyticsEvent
import app.subscription.NextGenSsoSessionManager
import timber.log.Timber

/**
 * Analytics Tracker that filters events being sent to other AnalyticsTrackers passed into the constructor
 * to only users in the "parent" role.
 */
class ParentOnlyAnalyticsTracker(
    private val trackers: List<AnalyticsTracker>,
    private val userRepository: NextGenSsoSessionManager,
) {
    fun track(event: AnalyticsEvent) {
        val currentUser = userRepository.getCurrentUser()
        // A null current user counts as not a parent, so events are dropped when nobody is signed
        // in.
        if (currentUser?.type == "parent") {
            Timber.d("Tracking event: $event")
            trackers.forEach { it.track(event) }
        } else {
            Timber.d("Not a parent, not tracking event: $event")
        }
    }
}
