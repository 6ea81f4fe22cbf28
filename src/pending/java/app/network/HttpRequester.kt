/*
 * Sends HTTP GET and POST requests through HttpClient, and every request carries a User-Agent
 * header built from the details that userAgentProvider returns. fetchSync, post and fetchSuspend
 * call UcExceptions.checkThread() before they do anything else. fetchSync and post open the
 * connection and read the response inside the call. requestAsync hands the work to the dispatcher
 * and forwards its outcome to callbacks. fetchSuspend turns the client's callback-based getAsync
 * into a suspending call.
 */
package app.network

import app.consent.ForwardingCallback
import com.usercentrics.sdk.errors.UsercentricsTimeoutException
import java.io.BufferedOutputStream
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class HttpRequester(val httpClient: HttpClient, val userAgentProvider: UiFlagHolder, val disptacher: EventChannel) {

    private fun buildHeaders(customHeaders: Map<String, String?>?): LinkedHashMap<String, String?> {
        val userAgent = userAgentProvider.provide()
        // The last User-Agent segment is M for a web view and empty otherwise, so in the
        // non-web-view case the header ends with a slash.
        val isWebView = if (userAgent.isWebView) "M" else ""
        val headers = linkedMapOf<String, String?>(
            "User-Agent" to
                "Mobile/${userAgent.platform}/${userAgent.appVersion}/2.29.1/${userAgent.osVersion}/${userAgent.deviceModel}/${userAgent.locale}/${userAgent.build}/$isWebView"
        )
        // Custom headers go in after the User-Agent, so a custom User-Agent entry replaces the
        // built one, and null adds nothing.
        customHeaders?.let { headers.putAll(it) }
        return headers
    }

    fun fetchSync(url: String): HttpResponse {
        UcExceptions.checkThread()
        val headers = buildHeaders(null)
        val connection = httpClient.openConnection(url, headers)
        connection.requestMethod = "GET"
        return HttpClient.readResponse(connection)
    }

    fun requestAsync(url: String, onSuccess: (HttpResponse) -> Unit, onError: (Throwable) -> Unit) {
        val task = disptacher.dispatch(CacheBypassResolver(this, url, null))
        // The task's completion reaches onSuccess through ForwardingCallback code 1, and its
        // failure reaches onError through code 2.
        task.whenCompleted(ForwardingCallback(onSuccess, 1))
        task.whenFailed(ForwardingCallback(onError, 2))
    }

    suspend fun fetchSuspend(url: String, customHeaders: Map<String, String?>?): HttpResponse {
        UcExceptions.checkThread()
        return coroutineScope {
            try {
                suspendCancellableCoroutine<HttpResponse> { continuation ->
                    val successHandler = ContinuationResumer(continuation, 1)

                    // Kind 0 resumes the continuation with a failure, so getAsync's error callback
                    // ends the suspension by throwing.
                    val errorHandler = ContinuationResumer(continuation, 0)

                    val handle = httpClient.getAsync(url, buildHeaders(customHeaders), successHandler, errorHandler)
                    // If the coroutine is cancelled, FetchResult receives this scope and the
                    // handle that getAsync returned.
                    continuation.invokeOnCancellation(FetchResult(this, handle))
                }
            } catch (e: TimeoutCancellationException) {
                // A coroutine timeout that reaches this point is rethrown wrapped in the SDK's own
                // timeout exception.
                throw UsercentricsTimeoutException(e)
            }
        }
    }

    fun post(customHeaders: Map<String, String?>?, url: String, bodyData: String): String {
        UcExceptions.checkThread()
        val headers = buildHeaders(customHeaders)
        val connection = httpClient.openConnection(url, headers)
        // getOutputStream only gives a writable stream once doOutput is true, so this must be set
        // before the body is written.
        connection.doOutput = true
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", httpClient.contentType)
        val output = connection.getOutputStream()
        val writer = BufferedOutputStream(output)
        // The body is encoded with the client's charset, to match the Content-Type set above.
        val bytes = bodyData.toByteArray(httpClient.charset)
        writer.write(bytes)
        writer.flush()
        // The body is flushed and the stream closed before the response is read, so the server
        // sees a complete request.
        writer.close()
        output?.close()
        return HttpClient.readResponse(connection).body
    }
}
