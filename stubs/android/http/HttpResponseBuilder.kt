package http

/**
 * Stand-in for OkHttp's Response.Builder merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class HttpResponseBuilder {
    var exchange: Any? = null
    var exchangeHook: Any? = null
}
