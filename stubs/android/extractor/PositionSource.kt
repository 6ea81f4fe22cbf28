package extractor

/**
 * Stand-in for Media3's ExtractorOutput merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
interface PositionSource {
    fun track(position: Int, type: Int): TrackSink

    fun endTracks()

    fun seekMap(youTubePlayer: PositionMap)
}
