// Part of a small stand-in for the app's backend (mobile API + SSO token service), for tests and
// local runs. This file: request/response plumbing over the JDK's HttpServer (JSON in and out via
// Moshi's generic Map/List adapter, form and query decoding, routing by path pattern).
package stubs.server

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/** Answer of a handler: status, optional JSON value (Map/List/String/Number/Boolean) and type. */
class Reply(val status: Int, val json: Any? = null, val contentType: String = JSON_API, val headers: Map<String, String> = emptyMap()) {
    companion object {
        const val JSON_API = "application/vnd.api+json"
        const val JSON = "application/json"
        const val HTML = "text/html; charset=utf-8"
    }
}

/** Thrown by handlers to stop with an error reply. */
class HttpError(val reply: Reply) : RuntimeException()

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    fun write(value: Any?): String = adapter.toJson(value)

    fun read(text: String): Any? = adapter.fromJson(text)
}

/** One incoming request, already split into parts the handlers need. */
class Call(
    val method: String,
    val path: List<String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val bodyText: String,
) {
    /** Path parameters filled by the router, e.g. "parentId". */
    val params = HashMap<String, String>()

    fun param(name: String): String = params.getValue(name)

    fun header(name: String): String? = headers[name.lowercase()]

    /** The body as a JSON object; 400 when it is absent or not an object. */
    fun jsonBody(): Map<String, Any?> {
        val parsed = try {
            Json.read(bodyText)
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        }
        @Suppress("UNCHECKED_CAST")
        return parsed as? Map<String, Any?> ?: throw HttpError(jsonApiError(400, "Bad Request", "request body must be a JSON object", null))
    }

    /** `data` of a JSON:API request body. */
    fun jsonApiData(expectedType: String): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        val data = jsonBody()["data"] as? Map<String, Any?>
            ?: throw HttpError(jsonApiError(400, "Bad Request", "data is missing", "/data"))
        if (data["type"] != expectedType) {
            throw HttpError(jsonApiError(409, "Conflict", "type must be $expectedType", "/data/type"))
        }
        return data
    }

    /** `data.attributes` of a JSON:API request body. */
    fun attributes(expectedType: String): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return jsonApiData(expectedType)["attributes"] as? Map<String, Any?> ?: emptyMap()
    }

    /** Form fields of an application/x-www-form-urlencoded body. */
    fun form(): Map<String, String> = decodePairs(bodyText)
}

fun decodePairs(text: String?): Map<String, String> {
    if (text.isNullOrEmpty()) return emptyMap()
    return text.split("&").filter { it.isNotEmpty() }.associate { pair ->
        val i = pair.indexOf('=')
        val key = if (i < 0) pair else pair.substring(0, i)
        val value = if (i < 0) "" else pair.substring(i + 1)
        URLDecoder.decode(key, StandardCharsets.UTF_8) to URLDecoder.decode(value, StandardCharsets.UTF_8)
    }
}

/** A JSON:API error document with one error; `pointer` names the offending member. */
fun jsonApiError(status: Int, title: String, detail: String, pointer: String?): Reply {
    val error = linkedMapOf<String, Any?>("status" to status.toString(), "title" to title, "detail" to detail)
    if (pointer != null) error["source"] = mapOf("pointer" to pointer)
    return Reply(status, mapOf("errors" to listOf(error)))
}

fun unauthorized(): HttpError = HttpError(jsonApiError(401, "Unauthorized", "a valid access token is required", null))

fun notFound(what: String): HttpError = HttpError(jsonApiError(404, "Not Found", "$what not found", null))

fun invalid(detail: String, pointer: String): HttpError = HttpError(jsonApiError(422, "Unprocessable Entity", detail, pointer))

/** Routes by method and path pattern ("parents/{parentId}/students"), relative to a prefix. */
class Router {
    private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Reply)

    private val routes = ArrayList<Route>()

    fun add(method: String, pattern: String, handler: (Call) -> Reply) {
        routes.add(Route(method, pattern.split("/"), handler))
    }

    fun dispatch(call: Call): Reply {
        var pathMatched = false
        for (route in routes) {
            val params = match(route.pattern, call.path) ?: continue
            pathMatched = true
            if (route.method != call.method) continue
            call.params.putAll(params)
            return route.handler(call)
        }
        return if (pathMatched) {
            jsonApiError(405, "Method Not Allowed", "${call.method} is not allowed here", null)
        } else {
            jsonApiError(404, "Not Found", "no such resource", null)
        }
    }

    private fun match(pattern: List<String>, path: List<String>): Map<String, String>? {
        if (pattern.size != path.size) return null
        val params = HashMap<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            if (p.startsWith("{") && p.endsWith("}")) {
                if (path[i].isEmpty()) return null
                params[p.substring(1, p.length - 1)] = path[i]
            } else if (p != path[i]) {
                return null
            }
        }
        return params
    }
}

/** Reads an exchange into a [Call] and writes a [Reply] back. */
fun readCall(exchange: HttpExchange, pathBelowPrefix: String): Call {
    val rawQuery = exchange.requestURI.rawQuery
    val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to (v.firstOrNull() ?: "") }
    val body = exchange.requestBody.use { String(it.readBytes(), StandardCharsets.UTF_8) }
    val segments = pathBelowPrefix.trim('/').split("/").map { URLDecoder.decode(it, StandardCharsets.UTF_8) }
    return Call(exchange.requestMethod.uppercase(), segments, decodePairs(rawQuery), headers, body)
}

fun writeReply(exchange: HttpExchange, reply: Reply) {
    val bytes = when (val json = reply.json) {
        null -> ByteArray(0)
        is String -> if (reply.contentType == Reply.HTML) json.toByteArray(StandardCharsets.UTF_8) else Json.write(json).toByteArray(StandardCharsets.UTF_8)
        else -> Json.write(json).toByteArray(StandardCharsets.UTF_8)
    }
    if (bytes.isNotEmpty()) exchange.responseHeaders.set("Content-Type", reply.contentType)
    reply.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
    // -1 tells HttpServer there is no body at all (required for 204).
    exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    exchange.close()
}
