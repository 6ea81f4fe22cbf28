/*
 * Lets callers send an event without knowing which back end receives it.
 */
package analytics

import events.AnalyticsEvent

/**
 * Sends an [AnalyticsEvent] to one analytics service.
 */
interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)
}
