package callbacks

/**
 * Stand-in for an OkHttp exchange hook merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class IndexedCallback(val target: Any?, val index: Int)
