package render

/**
 * Stand-in for a Media3 spherical-video state holder merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class StateHolder(val kind: Int, val flag: Byte)
