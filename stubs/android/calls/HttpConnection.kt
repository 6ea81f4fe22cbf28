package calls

import codec.HttpCodec

/**
 * Stand-in for OkHttp's RealConnection merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
abstract class HttpConnection : HttpCodec.Carrier
