package calls

import java.io.IOException

/**
 * Stand-in for OkHttp's RealCall merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
abstract class HttpCall {
    abstract fun messageDone(exchange: Any, requestDone: Boolean, responseDone: Boolean, e: IOException?): IOException?
}
