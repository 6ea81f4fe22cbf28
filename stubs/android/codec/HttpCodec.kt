package codec

import calls.HttpCall
import http.HttpResponse
import http.HttpResponseBuilder
import java.io.IOException
import okio.Source

/**
 * Stand-in for OkHttp's ExchangeCodec merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
interface HttpCodec {
    fun carrier(): Carrier

    fun readResponseHeaders(expectContinue: Boolean): HttpResponseBuilder?

    fun reportedContentLength(response: HttpResponse): Long

    fun openResponseBodySource(response: HttpResponse): Source

    interface Carrier {
        fun trackFailure(call: HttpCall, e: IOException?)
    }
}
