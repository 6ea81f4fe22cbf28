package calls

import okio.ForwardingSource
import okio.Source

/**
 * Stand-in for OkHttp's Exchange.ResponseBodySource merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class BodySource(val exchange: Any, delegate: Source, val contentLength: Long) : ForwardingSource(delegate)
