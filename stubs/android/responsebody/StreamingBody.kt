package responsebody

import okio.BufferedSource

/**
 * Stand-in for OkHttp's RealResponseBody merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class StreamingBody(val contentType: String?, val contentLength: Long, val source: BufferedSource)
