package tracks

/**
 * Stand-in for Media3's SubtitleParser.Factory merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
interface TrackWrapperConfig
