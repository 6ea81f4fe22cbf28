/*
 * Event with a caller-supplied name and optional string parameters.
 */
package analytics

import events.AnalyticsEvent

data class GenericAnalyticsEvent(
    override val eventName: String,
    override val eventParams: Map<String, String>?,
) : AnalyticsEvent()
