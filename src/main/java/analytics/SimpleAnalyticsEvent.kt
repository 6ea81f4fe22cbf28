/*
 * Event named by its AnalyticsEventType's value, with optional string parameters that default to
 * null.
 */
package analytics

import events.AnalyticsEvent

data class SimpleAnalyticsEvent(
    val eventType: AnalyticsEventType,
    override val eventParams: Map<String, String>? = null,
) : AnalyticsEvent() {
    override val eventName: String
        get() = eventType.value
}
