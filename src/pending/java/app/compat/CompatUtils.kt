/*
 * Bundles many interface implementations into one class; most return fixed values (always
 * available, identity apply and convert, no-op checkError, zero skip), while a few do real work.
 * createAdapter gets a MediaCodec from createCodec, configures and starts it inside trace
 * sections, and releases it if any step throws. onResult turns an install result code into a label
 * and logs it. The companion keeps a shared list of TimeoutNode entries sorted by expiry behind a
 * sentinel head: scheduleTimeout inserts and signals TimeoutNode.condition, and awaitTimedOutNode
 * waits on that same condition and unlinks entries that have expired.
 */
package app.compat

import codec.CompatGate
import codec.CodecInfo
import codec.CompatResult
import purchase.RestorePurchasesCoroutine
import result.ResultHandler
import time.TimeSource
import callback.ExternalCallback
import session.SessionConfig
import observer.Observer
import app.ui.components.SizeClass
import connectivity.ConnectivityHandler
import playcore.ConnectivityTracker
import connectivity.InstallResultCallback
import database.DatabaseConfig
import font.FontWeightValues
import font.TextDirectionValues
import app.login.DatabaseCallback
import app.login.Frame
import app.login.MultiSlotHolder
import app.ui.components.WindowSize
import timeout.TimeoutNode
import timeout.WatchdogThread
import device.DeviceClass
import android.content.Context
import android.graphics.Typeface
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Surface
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.g_2
import kotlin.math.min
import interceptor.Interceptor
import dispatch.Dispatcher
import stream.StreamParams
import support.RestoreResultOrdinals

class CompatUtils() : CompatGate, RestorePurchasesCoroutine, ResultHandler, TimeSource,
    ExternalCallback, g_2,
    Observer,
    Interceptor, Dispatcher,
    InstallResultCallback {
    /**
     * The Boolean argument is not stored anywhere; this delegates straight to the no-argument
     * constructor.
     */
    constructor(flag: Boolean) : this()

    override fun isAvailable(): Boolean {
        return true
    }

    override fun apply(`object`: Any?): Any? {
        return `object`
    }

    override fun convert(value: Long): Long {
        return value
    }

    /**
     * Uses the monotonic clock since boot, which counts deep sleep and is unaffected by wall-clock
     * changes.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * Every field goes through an unchecked cast, so a field of the wrong type fails here with a
     * cast exception; handler may be null, but receiver and listener may not.
     */
    override fun create(configuration: ConnectivityTracker): ConnectivityHandler? {
        return DatabaseConfig(
            configuration.receiver as Context,
            configuration.handler as String?,
            configuration.listener as DatabaseCallback,
            configuration.autoNotify,
            configuration.enabled
        )
    }

    override fun checkError() {}
    override fun skip(maxInputSize: Long): Int {
        return 0
    }

    override fun read(buffer: Frame, formatHolder: StreamParams, flags: Int): Int {
        formatHolder.flags = 4
        return -4
    }

    override fun createAdapter(codecInfo: RestoreResultOrdinals): CompatResult? {
        // Declared outside the try so the catch blocks can release a codec that was created but
        // failed to configure or start; it stays null if creation itself throws.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(codecInfo)
            Trace.beginSection("configureCodec")
            // Flag 8 is only requested when no surface is given and the codec supports it.
            val configureFlags: Int =
                (if (codecInfo.surface == null && (codecInfo.info as CodecInfo).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) 8 else 0)
            codec.configure(
                codecInfo.format as MediaFormat?,
                codecInfo.surface as Surface?,
                codecInfo.crypto as MediaCrypto?,
                configureFlags
            )
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // On success the codec is not released here; the returned Frame holds it together with
            // the slot holder, which may be null.
            return Frame(codec, codecInfo.slotHolder as MultiSlotHolder?)
        } catch (e: IOException) {
            // Release before rethrowing so a codec that failed to configure or start is not
            // leaked; the caller still receives the original exception.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun isSupported(
        sessionConfig: SessionConfig): Boolean {
        return false
    }

    /**
     * Codes with no entry, such as 9, produce an empty message.
     */
    override fun onResult(resultCode: Int, result: Serializable?) {
        var diagnosticCode: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Codes 6, 7 and 8 are logged at error level, with result cast to Throwable as the cause;
        // all other codes are logged at debug and ignore result. For example, code 7 logs
        // RESULT_IO_EXCEPTION with the stack trace of the passed exception.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", diagnosticCode, result as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticCode)
        }
    }

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    companion object {
        // Inserts the node into the queue, which is kept sorted by remaining time.
        fun scheduleTimeout(node: TimeoutNode, timeoutNanos: Long, hasDeadline: Boolean) {
            val lock: ReentrantLock = TimeoutNode.lock
            // The first call creates the sentinel head, which is never a real timeout, and starts
            // a daemon WatchdogThread; being a daemon, that thread does not keep the process
            // alive.
            if (TimeoutNode.head == null) {
                TimeoutNode.head =
                    TimeoutNode()
                WatchdogThread("Okio Watchdog").apply {
                    isDaemon = true
                    start()
                }
            }
            val now: Long = System.nanoTime()
            // Picks the absolute expiry, and when both a timeout and a deadline are present, the
            // earlier one wins. Example: now=100, timeout=50, deadline at 130 gives min(50,
            // 30)+100 = 130.
            if (timeoutNanos != 0L && hasDeadline) {
                node.timeoutAt = min(timeoutNanos, node.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = now + timeoutNanos
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime()
            } else {
                // Reaching this point with neither a timeout nor a deadline is treated as a broken
                // precondition.
                throw AssertionError()
            }
            // Ordering compares times relative to now instead of absolute timeoutAt values, so it
            // stays correct even if nanoTime values wrap past Long.MAX_VALUE.
            val remainingNanos = node.timeoutAt - now
            var prev = TimeoutNode.head!!
            // Walks from the sentinel to the first node that expires later, and ties go after
            // existing nodes. Example: with remaining times 10 and 30 queued, a new node with 20
            // is linked between them.
            while (true) {
                val next = prev.next
                if (next == null || remainingNanos < next.timeoutAt - now) break
                prev = next
            }
            node.next = prev.next
            prev.next = node
            // Only a new earliest entry shortens the wait in awaitTimedOutNode, so the condition
            // is signalled in that case alone.
            if (prev === TimeoutNode.head) {
                TimeoutNode.condition.signal()
            }
        }

        // Returns the head after an idle wait, an expired node, or null if it had to wait.
        fun awaitTimedOutNode(): TimeoutNode? {
            val node = TimeoutNode.head!!
            val next = node.next
            // Empty queue: wait up to the idle timeout. The head itself is returned only if the
            // queue is still empty and the whole idle time has passed; otherwise null tells the
            // caller to check again.
            if (next == null) {
                val startNanos: Long = System.nanoTime()
                TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                val currentHead: TimeoutNode = TimeoutNode.head!!
                return if (
                    currentHead.next == null && System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos)
                    TimeoutNode.head
                else
                    null
            }
            // The first node is not due yet: sleep until its expiry or a signal, then return null
            // so the caller rechecks, because an earlier node may have been inserted meanwhile.
            val waitNanos = next.timeoutAt - System.nanoTime()
            if (waitNanos > 0) {
                TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // Unlinks the expired first node and clears its next pointer so it no longer points
            // into the queue; its state is set to 2 before it is returned.
            node.next = next.next
            next.next = null
            next.state = 2
            return next
        }

        fun createTypeface(
            fontName: String?,
            weight: FontWeightValues,
            style: Int): Typeface? {
            // Fast path: style matching 0, normal weight and no font name reuse Typeface.DEFAULT
            // as it is.
            return if (TextDirectionValues.matches(
                    style,
                    0
                ) && weight == FontWeightValues.normal && (fontName.isNullOrEmpty())
            ) {
                Typeface.DEFAULT
            } else {
                // A null name starts from DEFAULT; any other name creates a base family with style
                // 0, so weight and slant come only from the next call.
                val baseTypeface: Typeface =
                    if (fontName == null) Typeface.DEFAULT else Typeface.create(fontName, 0)
                // Passes the numeric weight, and the result of matches(style, 1) as the italic
                // argument; this three-argument Typeface.create exists from API level 28.
                Typeface.create(baseTypeface, weight.value, TextDirectionValues.matches(style, 1))
            }
        }

        fun createCodec(codecInfo: RestoreResultOrdinals): MediaCodec {
            // Creates the codec by exact component name, not by MIME type; a failure throws out of
            // this method before createAdapter has a codec to release.
            val name = (codecInfo.info as CodecInfo).name
            Trace.beginSection("createCodec:$name")
            val codec =
                MediaCodec.createByCodecName(
                    name
                )
            Trace.endSection()
            return codec
        }

        fun toWindowSizeClass(windowSize: WindowSize): DeviceClass {
            val width = windowSize.width
            val height = windowSize.height
            val COMPACT = SizeClass.Compact
            val MEDIUM = SizeClass.Medium
            val EXPANDED = SizeClass.Expanded

            // Each width and height pair decides the class, and any pair not listed, such as
            // compact by compact or expanded by expanded, falls to DESKTOP. Example: medium width
            // with expanded height gives TABLET_PORTRAIT.
            return when {
                width == COMPACT && height == MEDIUM -> DeviceClass.MOBILE_PORTRAIT
                width == COMPACT && height == EXPANDED -> DeviceClass.MOBILE_PORTRAIT
                width == EXPANDED && height == COMPACT -> DeviceClass.MOBILE_LANDSCAPE
                width == MEDIUM && height == COMPACT -> DeviceClass.MOBILE_LANDSCAPE
                width == MEDIUM && height == EXPANDED -> DeviceClass.TABLET_PORTRAIT
                width == MEDIUM && height == MEDIUM -> DeviceClass.TABLET_LANDSCAPE
                width == EXPANDED && height == MEDIUM -> DeviceClass.TABLET_LANDSCAPE
                else -> DeviceClass.DESKTOP
            }
        }
    }
}
