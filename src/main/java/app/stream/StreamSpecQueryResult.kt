/*
 * Holds a map of stream specs alongside the highest supported frame rate.
 */
package app.stream

data class StreamSpecQueryResult(
    val streamSpecs: Map<*, *>,
    val maxSupportedFrameRate: Int
)
