/*
 * Gathers unrelated helpers behind one class: companion functions for curve interpolation over
 * lookup tables, HTTP request sending, turning a throwable's cause chain into an exception payload
 * map, picking an offer type and packing range bounds, plus instance methods for camera profiles,
 * subtitle decoders and collection creation. For HTTP, execute merges headers and opens an
 * instrumented connection. It calls applyRequestMethod, which calls writeBody for bodies, then
 * reads the status and wraps the headers from toHeaderList into a CacheBypassResolver.
 * supportsFormat, getReplacementBehavior and createDecoder cover the same nine MIME types and must
 * change together.
 */
package app.core

import android.media.CamcorderProfile
import app.camera.ProfileSource
import app.codecs.Mp4VttDecoder
import app.crash.UncaughtExceptionWrapper
import app.decoders.BitmapSubtitleDecoder
import app.decoders.VttDecoder
import app.http.CacheBypassResolver
import app.http.ConnectionBody
import app.media.Format
import app.network.Header
import app.network.Request
import app.subscription2.InitializeContinuation
import app.subscription2.ProductData
import app.subtitle.SubtitleDecoder
import app.subtitle.SubtitleDecoderFactory
import app.subtitle.dvb.DvbSubtitleDecoder
import app.subtitle.ssa.SsaSubtitleDecoder
import app.subtitle.subrip.SubripSubtitleDecoder
import app.subtitle.ttml.TtmlSubtitleDecoder
import app.subtitle.tx3g.Tx3gSubtitleDecoder
import app.ui3.AuthRepository
import app.util.AppUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.internal.l
import com.google.gson.internal.m
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.sign

/**
 * [kind] selects the collection that [m] constructs.
 */
class RequestUtils(val kind: Int) : m<Any>, SubtitleDecoderFactory, ProfileSource {
    companion object {
        /**
         * Maps the input's magnitude through a piecewise-linear curve and reapplies the sign, so
         * negative inputs mirror positive ones. inputLookup must be sorted ascending for
         * binarySearch and as long as outputLookup. Example: inputs [1,2], outputs [10,30], input
         * -1.5 gives insertion point 1, ratio 0.5, value 20, result -20.
         */
        @JvmStatic
        fun interpolateCurve(
            input: Float,
            inputLookup: FloatArray,
            outputLookup: FloatArray,
        ): Float {
            val absInput = abs(input)
            val sign = sign(input)

            val index = Arrays.binarySearch(inputLookup, absInput)

            // An exact table hit returns the stored output with the input's sign.
            if (index >= 0) {
                return sign * outputLookup[index]
            }

            // binarySearch returns -(insertionPoint) - 1 on a miss; this recovers the index of the
            // first larger entry.
            val insertionPoint = -index - 1
            return when {
                // Beyond the last entry the result extrapolates along the line from the origin
                // through the last point; input already carries its sign. Example: last point
                // (2,30), input 4 gives 15 * 4 = 60. A last x of zero yields 0 to avoid dividing
                // by zero.
                insertionPoint - 1 >= inputLookup.size - 1 -> {
                    val last = inputLookup[inputLookup.size - 1]
                    if (last != 0f) {
                        val multiplier = outputLookup[inputLookup.size - 1] / last
                        multiplier * input
                    } else {
                        0f
                    }
                }
                // Below the first entry, interpolation runs from the origin (0,0) to the first
                // table point.
                insertionPoint - 1 == -1 -> {
                    val leftX = 0.0f
                    val rightX = inputLookup[0]
                    val leftY = 0.0f
                    val rightY = outputLookup[0]

                    sign * getINterpolatedValue(absInput, leftX, rightX, leftY, rightY)
                }
                else -> {
                    val leftX = inputLookup[insertionPoint - 1]
                    val rightX = inputLookup[insertionPoint]
                    val leftY = outputLookup[insertionPoint - 1]
                    val rightY = outputLookup[insertionPoint]

                    sign * getINterpolatedValue(absInput, leftX, rightX, leftY, rightY)
                }
            }
        }

        /**
         * Linear interpolation with the ratio clamped to [0,1], so inputs outside the segment
         * return an endpoint. Equal x values force ratio 0 and return leftY, avoiding a division
         * by zero.
         */
        private fun getINterpolatedValue(
            absInput: Float,
            leftX: Float,
            rightX: Float,
            leftY: Float,
            rightY: Float,
        ): Float {
            val ratio = if (leftX == rightX) {
                0.0f
            } else {
                (absInput - leftX) / (rightX - leftX)
            }
            return leftY + ratio.coerceAtLeast(0f).coerceAtMost(1f) * (rightY - leftY)
        }

        /**
         * doOutput must be set before getOutputStream. Content-Type comes from the request only
         * when the caller's headers did not already set it, so headers must be applied before this
         * runs.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeBody(connection: HttpURLConnection, request: Request, body: ByteArray) {
            connection.doOutput = true

            if (!connection.requestProperties.containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", request.bodyContentType)
            }

            val out = DataOutputStream(connection.outputStream)
            out.write(body)
            out.close()
        }

        /**
         * Translates the request's integer method code into an HTTP verb. Only -1, POST, PUT and
         * PATCH write a body, and only when it is non-null; any other code throws before a
         * response is read.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun applyRequestMethod(connection: HttpURLConnection, request: Request) {
            when (request.method) {
                // legacy requests that only supply a post body
                -1 -> {
                    // With a null postBody no method is set, so the connection keeps
                    // HttpURLConnection's default of GET.
                    val postBody = request.postBody
                    if (postBody != null) {
                        connection.requestMethod = "POST"
                        writeBody(connection, request, postBody)
                    }
                }
                0 -> {
                    connection.requestMethod = "GET"
                }
                1 -> {
                    connection.requestMethod = "POST"
                    request.body?.also { body ->
                        writeBody(connection, request, body)
                    }
                }
                2 -> {
                    connection.requestMethod = "PUT"
                    request.body?.also { body ->
                        writeBody(connection, request, body)
                    }
                }
                7 -> {
                    connection.requestMethod = "PATCH"
                    request.body?.also { body ->
                        writeBody(connection, request, body)
                    }
                }
                3 -> {
                    connection.requestMethod = "DELETE"
                }
                4 -> {
                    connection.requestMethod = "HEAD"
                }
                5 -> {
                    connection.requestMethod = "OPTIONS"
                }
                6 -> {
                    connection.requestMethod = "TRACE"
                }
                else -> throw IllegalStateException("Unknown method type.")
            }
        }

        /**
         * Flattens the multi-valued map into one Header per value. The null key, which
         * HttpURLConnection uses for the status line, is skipped. Capacity is the key count and
         * grows for repeated headers.
         */
        @JvmStatic
        fun toHeaderList(headers: Map<String?, List<String>>): ArrayList<Header> {
            val headerList = ArrayList<Header>(headers.size)
            for ((key, value) in headers) {
                if (key != null) {
                    for (headerValue in value) {
                        headerList.add(Header(key, headerValue))
                    }
                }
            }
            return headerList
        }

        /**
         * The start bound packs (0, 0) and the exclusive end packs (0, +infinity). The 0xFFFFFFFF
         * mask keeps the low float from sign-extending into the high half; infinity's raw bits
         * make endExclusive 0x000000007F800000.
         */
        @JvmStatic
        fun createRangeList(list: List<Any?>): AuthRepository {
            // each bound packs two floats into one Long, the first in the high 32 bits
            val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xFFFFFFFFL)
            val endExclusive =
                (0.0f.toRawBits().toLong() shl 32) or (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xFFFFFFFFL)
            return AuthRepository(list, start, endExclusive)
        }

        /**
         * Builds one map per throwable in the wrapper's cause chain, starting at its cause rather
         * than the wrapper itself. Each map holds type, mechanism, thread id, message, module and
         * frames, and the result wraps them with the level.
         */
        @JvmStatic
        fun buildExceptionPayload(
            throwable: UncaughtExceptionWrapper,
            inAppIncludes: List<String>,
            debugId: String?,
        ): LinkedHashMap<String, Any?> {
            val exceptionList = mutableListOf<Map<String, Any?>>()
            val exceptions = mutableListOf<Throwable>()
            val exceptionsAlreadySeen = HashSet<Throwable>()

            var cause = throwable.cause
            val threadId = throwable.thread.id

            // HashSet.add returns false for a throwable seen before, so a cyclic cause chain ends
            // the loop instead of spinning. The list keeps the outermost cause first.
            while (cause != null && exceptionsAlreadySeen.add(cause)) {
                exceptions.add(cause)
                cause = cause.cause
            }

            exceptions.forEach { exception ->
                val `package` = exception.javaClass.`package`
                // Stripping the package prefix turns java.lang.IllegalStateException into
                // IllegalStateException; nested classes keep Outer$Inner.
                var type = exception.javaClass.name

                if (`package` != null) {
                    type = type.replace("${`package`.name}.", "")
                }

                val module = `package`?.name
                val stackTrace = exception.stackTrace

                val payload = mutableMapOf<String, Any?>()

                if (stackTrace.isNotEmpty()) {
                    val frames = stackTrace.map { frame ->
                        val frameMap = mutableMapOf<String, Any?>()
                        frameMap["module"] = frame.className
                        frameMap["function"] = frame.methodName
                        frameMap["platform"] = "java"

                        if (debugId?.isNotEmpty() == true) {
                            frameMap["map_id"] = debugId
                        }

                        // A negative line number means unknown (-2 marks native methods), so the
                        // key is left out.
                        if (frame.lineNumber >= 0) {
                            frameMap["lineno"] = frame.lineNumber
                        }
                        frame.fileName?.also { fileName ->
                            if (fileName.isNotEmpty()) {
                                frameMap["filename"] = fileName
                            }
                        }

                        // An empty include list marks every frame in-app. Otherwise matching is by
                        // substring anywhere in the class name, not by prefix.
                        fun inApp(): Boolean {
                            val className = frame.className
                            return when (inAppIncludes.isEmpty()) {
                                true -> true
                                false -> {
                                    inAppIncludes.any { pkg ->
                                        className.contains(pkg)
                                    }
                                }
                            }
                        }

                        frameMap["in_app"] = inApp()

                        frameMap
                    }
                    if (frames.isNotEmpty()) {
                        payload["frames"] = frames
                        payload["type"] = "raw"
                    }
                }

                // Every exception in the list gets the same mechanism, taking its type from the
                // wrapper's source.
                val mechanism = mapOf(
                    "handled" to false,
                    "synthetic" to false,
                    "type" to throwable.source,
                )

                val es = linkedMapOf<String, Any?>(
                    "type" to type,
                    "mechanism" to mechanism,
                    "thread_id" to threadId,
                )

                exception.message?.also { message ->
                    if (message.isNotEmpty()) {
                        es["value"] = exception.message
                    }
                }
                module?.also { s ->
                    if (s.isNotEmpty()) {
                        es["module"] = module
                    }
                }

                // stacktrace is present only when at least one frame was recorded.
                if (payload.isNotEmpty()) es["stacktrace"] = payload

                exceptionList.add(es)
            }

            val level = when (throwable.fatal) {
                true -> "fatal"
                false -> "error"
            }

            // The backslash keeps Kotlin from treating $exception_level as a template; the key
            // contains a literal dollar sign.
            val body = linkedMapOf<String, Any?>("\$exception_level" to level)

            // A wrapper without a cause yields a body holding only the level.
            if (exceptionList.isNotEmpty()) {
                body["\$exception_list"] = exceptionList
            }

            return body
        }

        /**
         * Fewer than two products give NO_OFFER; otherwise only the first product decides. A price
         * equal to "free" (any case) gives FREE_TRIAL, a billingCycleCount of 1 gives
         * SINGLE_PAYMENT, and anything else gives RECURRING. Example: two products, first priced
         * "FREE" gives FREE_TRIAL.
         */
        @JvmStatic
        fun resolveOfferType(listProductData: List<ProductData>): InitializeContinuation {
            val offerType = when (listProductData.size) {
                0, 1 -> InitializeContinuation.NO_OFFER
                else -> {
                    if (listProductData.first().price.equals("free", true)) {
                        InitializeContinuation.FREE_TRIAL
                    } else {
                        when (listProductData.first().billingCycleCount) {
                            1 -> {
                                InitializeContinuation.SINGLE_PAYMENT
                            }
                            else -> {
                                InitializeContinuation.RECURRING
                            }
                        }
                    }
                }
            }
            return offerType
        }
    }

    /**
     * The request's own headers are added after additionalHeaders, so they win on duplicate names.
     * Redirects follow the global HttpURLConnection setting, connect and read share one timeout,
     * and caching is off.
     */
    @Throws(IOException::class)
    fun execute(
        targetRequest: Request,
        additionalHeaders: Map<String, String>,
    ): CacheBypassResolver {
        val configureHeaders = HashMap<String, String>()
        configureHeaders.putAll(additionalHeaders)
        configureHeaders.putAll(targetRequest.headers)
        val enteredUrl = URL(targetRequest.url)

        var responseCode: Int

        var keepResponseBodyOpen = false

        // The cast assumes an http or https URL; other schemes open a connection that is not an
        // HttpURLConnection.
        val connection = FirebasePerfUrlConnection.instrument(enteredUrl.openConnection()) as HttpURLConnection

        connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
        val timeoutMs = targetRequest.timeoutMs
        connection.connectTimeout = timeoutMs
        connection.readTimeout = timeoutMs

        connection.useCaches = false
        connection.doInput = true

        // result unused
        "https" == enteredUrl.protocol

        try {

            for (headerField in configureHeaders.keys) {
                connection.setRequestProperty(headerField, configureHeaders[headerField])
            }

            // Headers are set first because writing a body connects, and request properties cannot
            // change after that.
            applyRequestMethod(connection, targetRequest)

            // Reading responseCode sends the request and reads the status line.
            responseCode = connection.responseCode

            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }

            // HEAD requests, 1xx, 204 and 304 responses carry no body
            if (targetRequest.method != 4 &&
                (100 > responseCode || responseCode >= 200) &&
                responseCode != 204 &&
                responseCode != 304
            ) {
                // The flag stops the finally block from disconnecting; the caller then reads
                // through ConnectionBody and owns the connection.
                keepResponseBodyOpen = true
                return CacheBypassResolver(
                    responseCode,
                    toHeaderList(connection.headerFields),
                    connection.contentLength,
                    ConnectionBody(connection),
                )
            } else {
                // Bodiless responses report content length -1 and a null body; the connection is
                // disconnected in finally.
                return CacheBypassResolver(responseCode, toHeaderList(connection.headerFields), -1, null)
            }
        } finally {
            // Every other exit, including thrown exceptions, releases the connection.
            if (!keepResponseBodyOpen) {
                connection.disconnect()
            }
        }
    }

    /**
     * Delegates directly to the platform CamcorderProfile lookup.
     */
    override fun getProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun hasProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    /**
     * Returns 2 for dvbsubs, pgs, x-mp4-vtt, tx3g and vobsub, and 1 for vtt, ssa, subrip and ttml.
     * A null or unlisted MIME type falls through to the IllegalArgumentException.
     */
    override fun getReplacementBehavior(format: Format): Int {
        val mimeType = format.mimeType
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa" -> return 1
                "application/vobsub" -> return 2
                "application/x-subrip", "application/ttml+xml" -> return 1
            }
        }
        throw IllegalArgumentException(AppUtils.concat("Unsupported MIME type: ", mimeType))
    }

    /**
     * Decoders that need stream setup receive the format's initializationData. pgs and vobsub both
     * map to BitmapSubtitleDecoder but through different constructors.
     */
    override fun createDecoder(format: Format): SubtitleDecoder {
        val mimeType = format.mimeType
        if (mimeType != null) {
            val initializationData = format.initializationData
            when (mimeType) {
                "application/dvbsubs" -> return DvbSubtitleDecoder(initializationData)
                "application/pgs" -> return BitmapSubtitleDecoder(25)
                "application/x-mp4-vtt" -> return Mp4VttDecoder(1)
                "text/vtt" -> return VttDecoder(17)
                "application/x-quicktime-tx3g" -> return Tx3gSubtitleDecoder(initializationData)
                "text/x-ssa" -> return SsaSubtitleDecoder(initializationData)
                "application/vobsub" -> return BitmapSubtitleDecoder(initializationData)
                "application/x-subrip" -> return SubripSubtitleDecoder()
                "application/ttml+xml" -> return TtmlSubtitleDecoder()
            }
        }
        throw IllegalArgumentException(AppUtils.concat("Unsupported MIME type: ", mimeType))
    }

    /**
     * Objects.equals returns false for a null mimeType, so calling this first avoids the
     * exceptions thrown by the other two methods.
     */
    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.mimeType
        return Objects.equals(mimeType, "text/x-ssa") || Objects.equals(mimeType, "text/vtt") ||
            Objects.equals(mimeType, "application/x-mp4-vtt") || Objects.equals(mimeType, "application/x-subrip") ||
            Objects.equals(mimeType, "application/x-quicktime-tx3g") || Objects.equals(mimeType, "application/pgs") ||
            Objects.equals(mimeType, "application/vobsub") || Objects.equals(mimeType, "application/dvbsubs") ||
            Objects.equals(mimeType, "application/ttml+xml")
    }

    /**
     * kind 2 yields an ArrayDeque, kind 3 a ConcurrentHashMap, and any other value builds l with
     * true.
     */
    override fun m(): Any {
        return when (kind) {
            2 -> ArrayDeque<Any>()
            3 -> ConcurrentHashMap<Any, Any>()
            else -> l<Any, Any>(true)
        }
    }
}
