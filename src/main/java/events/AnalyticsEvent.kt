/*
 * Subclasses supply the name and an optional, possibly null, parameter map.
 */
package events

/**
 * An analytics event: its name and optional string parameters.
 */
abstract class AnalyticsEvent {
    abstract val eventName: String
    abstract val eventParams: Map<String, String>?
}
