/*
 * Rewrites outgoing headers on the shared client before passing each request down the chain, with
 * kind choosing the rewrite.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptors of the shared OkHttp client. Kind 0 runs as a network interceptor and names the
 * app in the User-Agent; kind 1 runs as an application interceptor, asks for JSON:API replies and
 * sends a bare access token given as Authorization as a Bearer token.
 */
class RequestInterceptor(private val kind: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        when (kind) {
            // header replaces any User-Agent already set; a missing http.agent property leaves
            // only the app prefix.
            0 -> builder.header("User-Agent", "ReadingEggs-Android " + (System.getProperty("http.agent") ?: ""))
            else -> {
                if (request.header("Accept") == null) builder.header("Accept", "application/vnd.api+json, application/json")
                val token = request.header("Authorization")
                // Example: Authorization "abc" is sent as "Bearer abc"; a value already starting
                // with "Bearer " is left as it is.
                if (token != null && !token.startsWith("Bearer ")) builder.header("Authorization", "Bearer $token")
            }
        }
        return chain.proceed(builder.build())
    }
}
