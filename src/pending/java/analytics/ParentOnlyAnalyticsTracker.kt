package analytics

import events.AnalyticsEvent
import logging.Logger
import users.UserRepository

/**
 * Analytics Tracker that filters events being sent to other AnalyticsTrackers passed into the constructor
 * to only users in the "parent" role.
 */
class ParentOnlyAnalyticsTracker(
    private val trackers: List<AnalyticsTracker>,
    private val userRepository: UserRepository,
) {
    fun track(event: AnalyticsEvent) {
        val currentUser = userRepository.getCurrentUser()
        // A null current user counts as not a parent, so events are dropped when nobody is signed
        // in.
        if (currentUser?.role == "parent") {
            Logger.log("Tracking event: $event")
            trackers.forEach { it.track(event) }
        } else {
            Logger.log("Not a parent, not tracking event: $event")
        }
    }
}
