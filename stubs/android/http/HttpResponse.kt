package http

/**
 * Stand-in for OkHttp's Response merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class HttpResponse(val headers: Map<String, String>) {
    companion object {
        /**
         * The lookup is case-sensitive, unlike OkHttp's Response.header, which ignores the case of
         * the name.
         */
        @JvmStatic
        fun header(response: HttpResponse, name: String): String? = response.headers[name]
    }
}
