package tracks

import extractor.TrackSink

/**
 * Stand-in for Media3's SubtitleTranscodingTrackOutput merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class WrappedTrack(val delegate: TrackSink, val config: TrackWrapperConfig) : TrackSink {
    @JvmField
    var ended: Boolean = false
}
