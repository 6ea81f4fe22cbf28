/*
 * Acts as a general-purpose builder and helper whose three untyped fields, status, config and
 * state, are cast to different types according to which constructor set them up. The same fields
 * serve several roles: a serial task queue guarded by a lock object, a job request builder around
 * a JobSpec, a track wrapper over a PositionSource, a native library loader, an HTTP exchange over
 * an HttpCodec, stored SSO token access, and a per-slot activity tracker. Each method assumes its
 * matching constructor or setup ran first; calling it on an instance set up for another role fails
 * with a ClassCastException. The backoff flag is reused as a running, pending, changed or
 * recursive marker depending on the role.
 */
package app.session

import android.content.Context
import android.opengl.Matrix
import android.os.Build
import android.util.Log
import android.util.SparseArray
import archive.ZipFileInZipEntry
import auth.AuthErrors
import buffers.BufferUtils
import callbacks.IndexedCallback
import calls.BodySource
import calls.HttpCall
import calls.HttpConnection
import codec.HttpCodec
import com.velnevo.readingeggs.android.domain.model.api.sso.SSODetails
import com.getkeepsafe.relinker.MissingLibraryException
import elf.ElfReader
import extractor.PositionMap
import extractor.PositionSource
import extractor.TrackSink
import filters.LibraryFileFilter
import android.os.Handler
import http.HttpResponse
import http.HttpResponseBuilder
import install.ApkLibraryInstaller
import jwt.DecodedToken
import timber.log.Timber
import queue.QueuedTask
import relink.LibraryLoader
import render.StateHolder
import responsebody.StreamingBody
import app.session2.JsonParser
import app.session2.PreferencesStorage
import sync.SyncRunnable
import tasks.TaskRunnable
import token.Jwt as TokenDecoder
import tracks.TrackWrapperConfig
import tracks.WrappedTrack
import androidx.work.BackoffPolicy
import work.JobConstraints
import work.JobData
import androidx.work.Logger
import work.JobRequest
import workspec.JobSpec
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class SessionJobBuilder : PositionSource {
    /**
     * Holds the lock object, the UUID, the wrapped PositionSource, the loaded-library set, the
     * HttpCall, the PreferencesStorage or the LongArray counts, depending on the role in use.
     */
    @JvmField
    var status: Any? = null

    /**
     * Holds the task queue, the JobSpec, the TrackWrapperConfig, the LibraryLoader or the
     * previous-activity BooleanArray, depending on the role in use.
     */
    @JvmField
    var config: Any? = null

    /**
     * Holds the tag set, the per-position SparseArray of wrappers, the HttpCodec, the JsonParser,
     * the Handler or the output IntArray, depending on the role in use.
     */
    @JvmField
    var state: Any? = null

    /**
     * True while a queued task is running, after backoff criteria are set, once a non-type-3 track
     * was requested, after a call failure, or while state changes are waiting to be drained.
     */
    @JvmField
    var backoff: Boolean = false

    var owner: Any? get() = status; set(value) { status = value }

    var pending: Boolean get() = backoff; set(value) { backoff = value }

    override fun endTracks() {
        (status as PositionSource).endTracks()
        // Wrappers are marked ended only if at least one track of a type other than 3 was
        // requested, since track() sets backoff only on that branch.
        if (this.backoff) {
            val views = this.state as SparseArray<*>
            for (position in 0 until views.size()) {
                (views.valueAt(position) as WrappedTrack).ended = true
            }
        }
    }

    // Tracks of type 3 are wrapped, one wrapper per id
    override fun track(position: Int, type: Int): TrackSink {
        val buffer = this.status as PositionSource
        // Any type other than 3 goes straight to the wrapped source with no wrapper, and also
        // records that such a track exists.
        if (type != 3) {
            this.backoff = true
            return buffer.track(position, type)
        }
        val views = this.state as SparseArray<WrappedTrack>
        // A repeat request for the same position returns the cached wrapper, so each position gets
        // exactly one wrapper and one underlying track.
        val textureId = views.get(position)
        if (textureId != null) {
            return textureId
        }

        val wrappedExoPlayer = WrappedTrack(buffer.track(position, type), config as TrackWrapperConfig)
        views.put(position, wrappedExoPlayer)
        return wrappedExoPlayer
    }

    override fun seekMap(youTubePlayer: PositionMap) {
        (status as PositionSource).seekMap(youTubePlayer)
    }

    /**
     * Runs tasks one at a time: the first caller claims the running flag under the lock and runs
     * at once, later callers are appended to the queue until runNext drains it.
     */
    fun execute(runnable: Runnable, executor: Executor) {
        synchronized(this.status!!) {
            if (this.backoff) {
                (this.config as ArrayDeque<QueuedTask>).add(QueuedTask(runnable, executor))
                return
            }
            this.backoff = true
        }
        // Called outside the synchronized block so the executor hand-off does not hold the lock.
        this.runOn(runnable, executor)
    }

    fun getValidToken(): Pair<String, DecodedToken> {
        val details = this.readSsoDetails()
        val accessToken = details?.accessToken

        // Decodes the JWT with the parser kept in state; a missing access token is passed through
        // as null and rejected below.
        val token = TokenDecoder.decodeJwt(accessToken, state as JsonParser)

        // exp is in seconds, so it is multiplied by 1000 to compare in milliseconds; for example
        // exp 1700000000 becomes 1700000000000 ms, and a token is rejected once that instant is
        // before the current time.
        if (token == null || accessToken == null || accessToken.isBlank() ||
            Date(token.body.exp * 1000).before(Calendar.getInstance().time)
        ) {
            throw AuthErrors.invalidToken
        }

        return Pair(accessToken, token)
    }

    /**
     * Returns null when the preference key is absent or when parsing throws; a parse error is
     * logged and reported but never rethrown.
     */
    fun readSsoDetails(): SSODetails? {
        val store = status as PreferencesStorage
        val prefs = store.sharedPreferences
        var details: SSODetails? = null

        if (prefs.contains("com.velnevo.readingeggs.android.domain.storage.userToken")) {
            var jsonContent = ""
            var stored = prefs.getString("com.velnevo.readingeggs.android.domain.storage.userToken", "")
            if (!stored.isNullOrEmpty()) {
                // Migrate older key spellings to the current ones
                if (stored.contains("accessToken")) {
                    // Rewrites camelCase and single-letter field names into the snake_case names
                    // the parser expects, so values saved under either older spelling still load;
                    // the camelCase check wins if both could match.
                    stored = stored.replace("accessToken", "access_token")
                        .replace("refreshToken", "refresh_token")
                        .replace("webviewURI", "webview_uri")
                } else if (stored.contains("\"a\"")) {
                    stored = stored.replace("\"a\"", "\"access_token\"")
                        .replace("\"b\"", "\"refresh_token\"")
                        .replace("\"c\"", "\"webview_uri\"")
                }
                jsonContent = stored
            }
            try {
                details = store.jsonParser.fromJson(SSODetails::class.java, jsonContent) as SSODetails?
            } catch (e: Exception) {
                Timber.e(e)
                val crashlytics = store.crashlytics
                // Only the length of the stored JSON is logged, so the token text itself is never
                // sent with the crash report.
                crashlytics.log("USER_TOKEN_PREFS_KEY: <redacted, ${jsonContent.length} chars>")
                crashlytics.recordException(e)
            }
        }
        return details
    }

    /**
     * Always sets a linear policy with a delay of five units, which is then clamped to
     * 10000..18000000 ms; for example SECONDS gives 5000 ms, warns and is raised to 10000, MINUTES
     * gives 300000 unchanged, and HOURS gives exactly 18000000 with no warning.
     */
    fun setBackoffDelay(unit: TimeUnit) {
        val backoffPolicy = BackoffPolicy.LINEAR
        backoff = true
        val spec = config as JobSpec
        spec.backoffPolicy = backoffPolicy

        val delayMillis = unit.toMillis(5L)
        val tag = JobSpec.TAG
        if (delayMillis > 18000000L) Logger.get().warning(tag, "Backoff delay duration exceeds maximum value")
        if (delayMillis < 10000L) Logger.get().warning(tag, "Backoff delay duration less than minimum value")
        spec.backoffDelayDuration = delayMillis.coerceIn(10000L, 18000000L)
    }

    fun setInitialDelay(value: Long, timeUnit: TimeUnit) {
        (config as JobSpec).initialDelay = timeUnit.toMillis(value)
        // Rejects any delay that would overflow a long when added to the current wall-clock time;
        // the delay is already stored on the spec when this throws.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= (config as JobSpec).initialDelay) {
            throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
        }
    }

    fun build(): JobRequest {
        // Backoff set via setBackoffDelay cannot be combined with an idle-only constraint.
        if (backoff && (config as JobSpec).constraints.requiresIdle) {
            throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
        }
        // The request is built from the current id, spec and tag set before they are replaced
        // below.
        val request = JobRequest(status as UUID, config as JobSpec, state as LinkedHashSet<String>)
        // Set up Constraints
        val constraints = (config as JobSpec).constraints
        // Triggers, battery-not-low, charging or idle count as disallowed constraints for
        // expedited jobs; network and storage requirements are not checked here.
        val constraintsRequired = constraints.triggers.isNotEmpty() || constraints.requiresBatteryNotLow ||
            constraints.requiresCharging || constraints.requiresIdle
        val spec = config as JobSpec
        if (spec.expedited) {
            if (constraintsRequired) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (spec.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        if (spec.traceTag == null) {
            // Defaults the trace tag to the simple class name, capped at 127 characters; for
            // example "a.b.SyncWorker" splits into three parts and gives "SyncWorker".
            val parts = spec.workerClassName.split(".")
            val name = if (parts.size == 1) parts[0] else parts.last()
            spec.traceTag = if (name.length > 127) {
                name.take(127)
            } else {
                name
            }
        }

        // Create a new identifier for this Job
        val newId = UUID.randomUUID()
        status = newId
        // Gives the builder a new id and a fresh JobSpec with fresh data and constraint objects,
        // so further setter calls after build() change the new spec, not the one inside the
        // returned request.
        val previous = config as JobSpec
        // The generation is left at its default
        config = JobSpec(
            id = newId.toString(),
            state = previous.state,
            workerClassName = previous.workerClassName,
            inputMergerClassName = previous.inputMergerClassName,
            input = JobData(previous.input),
            output = JobData(previous.output),
            initialDelay = previous.initialDelay,
            intervalDuration = previous.intervalDuration,
            flexDuration = previous.flexDuration,
            constraints = JobConstraints(previous.constraints),
            runAttemptCount = previous.runAttemptCount,
            backoffPolicy = previous.backoffPolicy,
            backoffDelayDuration = previous.backoffDelayDuration,
            lastEnqueueTime = previous.lastEnqueueTime,
            minimumRetentionDuration = previous.minimumRetentionDuration,
            scheduleRequestedAt = previous.scheduleRequestedAt,
            expedited = previous.expedited,
            outOfQuotaPolicy = previous.outOfQuotaPolicy,
            periodCount = previous.periodCount,
            nextScheduleTimeOverride = previous.nextScheduleTimeOverride,
            nextScheduleTimeOverrideGeneration = previous.nextScheduleTimeOverrideGeneration,
            stopReason = previous.stopReason,
            traceTag = previous.traceTag
        )

        return request
    }

    /**
     * Called when a task finishes: clears the running flag if the queue is empty, otherwise takes
     * the oldest queued task while still holding the lock.
     */
    fun runNext() {
        val next: QueuedTask
        synchronized(this.status!!) {
            if ((this.config as ArrayDeque<*>).isEmpty()) {
                this.backoff = false
                return
            }
            next = (this.config as ArrayDeque<QueuedTask>).remove()
        }
        this.runOn(next.runnable, next.executor)
    }

    /**
     * Marks this exchange as failed and reports the error against the call to the codec's carrier.
     */
    fun notifyFailure(e: IOException) {
        this.backoff = true
        (state as HttpCodec).carrier().trackFailure(status as HttpCall, e)
    }

    /**
     * If the executor refuses the task, the queue moves on to the next entry instead of stalling
     * with the running flag set.
     */
    fun runOn(runnable: Runnable, executor: Executor) {
        val task = TaskRunnable(5, this, runnable)
        try {
            executor.execute(task)
        } catch (e: RejectedExecutionException) {
            runNext()
        }
    }

    fun getLibraryFile(context: Context, libraryName: String): File {
        // Places the relinked copy in the app's private "lib" directory under the platform-mapped
        // file name.
        return File(context.getDir("lib", 0), LibraryLoader.mapLibraryName(libraryName))
    }

    fun loadLibrary(context: Context?, libraryName: String?) {
        if (context == null) {
            throw IllegalArgumentException("Given context is null")
        }

        if (libraryName == null || libraryName.isEmpty()) {
            throw IllegalArgumentException("Given library is either null or empty")
        }

        logFormatted("Beginning load of %s...", libraryName)

        // The set of names already loaded by this instance, so repeated calls return early and
        // skip both loading paths.
        val loadedLibraries = this.status as HashSet<String>
        if (loadedLibraries.contains(libraryName)) {
            logFormatted("%s already loaded previously!", libraryName)
            return
        }

        try {
            // The normal system load is tried first; only an UnsatisfiedLinkError falls through to
            // extraction.
            System.loadLibrary(libraryName)
            loadedLibraries.add(libraryName)
            logFormatted("%s (%s) was loaded normally!", libraryName, null)
            return
        } catch (e: UnsatisfiedLinkError) {
            logFormatted("Loading the library normally failed: %s", Log.getStackTraceString(e))
        }

        logFormatted("%s (%s) was not loaded normally, re-linking...", libraryName, null)

        val workaroundFile = getLibraryFile(context, libraryName)

        // Extraction is skipped when the target file already exists, and the existing file is
        // loaded as is.
        if (!workaroundFile.exists()) {
            // Remove other versions of this library from the lib directory
            val libDir = context.getDir("lib", 0)
            val currentFile = getLibraryFile(context, libraryName)
            val existingFiles = libDir.listFiles(LibraryFileFilter(LibraryLoader.mapLibraryName(libraryName)))
            if (existingFiles != null) {
                for (existingFile in existingFiles) {
                    if (existingFile.absolutePath != currentFile.absolutePath) {
                        existingFile.delete()
                    }
                }
            }

            // Devices reporting no supported ABIs fall back to the primary ABI plus the secondary
            // one when it is set.
            var abis: Array<String> = Build.SUPPORTED_ABIS
            if (abis.size <= 0) {
                val abi2 = Build.CPU_ABI2
                abis = if (abi2 != null && abi2.isNotEmpty()) {
                    arrayOf(Build.CPU_ABI, abi2)
                } else {
                    arrayOf(Build.CPU_ABI)
                }
            }

            val mappedName = LibraryLoader.mapLibraryName(libraryName)

            var apk: ZipFileInZipEntry? = null
            try {
                apk = ApkLibraryInstaller.findLibrary(context, abis, mappedName, this)
                if (apk == null) {
                    var available: Array<String>
                    try {
                        available = ApkLibraryInstaller.listLibraries(context, mappedName)
                    } catch (e: Exception) {
                        available = arrayOf(e.toString())
                    }
                    // The message lists the ABIs searched and the libraries actually found, or the
                    // listing error text if listing failed.
                    throw MissingLibraryException(
                        "Could not find '" +
                                mappedName +
                                "'. Looked for: " +
                                Arrays.toString(abis) +
                                ", but only found: " +
                                Arrays.toString(available) +
                                "."
                    )
                }

                // Up to five extraction attempts
                var tries = 0
                // Each failed step, whether file creation, copying or a length mismatch, skips to
                // the next of at most five attempts.
                while (tries++ < 5) {
                    logFormatted("Found %s! Extracting...", mappedName)
                    try {
                        if (!workaroundFile.exists() && !workaroundFile.createNewFile()) {
                            continue
                        }
                    } catch (ignored: IOException) {
                        continue
                    }

                    var input: InputStream? = null
                    var output: FileOutputStream? = null
                    try {
                        input = apk.zipFile.getInputStream(apk.zipEntry)
                        output = FileOutputStream(workaroundFile)
                        val buffer = ByteArray(4096)
                        var written = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            output.write(buffer, 0, read)
                            written += read.toLong()
                        }
                        output.flush()
                        output.fd.sync()
                        // The file length must equal the byte count copied, so a truncated write
                        // is retried rather than kept.
                        if (written != workaroundFile.length()) {
                            continue
                        }
                    } catch (ignored: FileNotFoundException) {
                        continue
                    } catch (ignored: IOException) {
                        continue
                    } finally {
                        ApkLibraryInstaller.closeQuietly(input)
                        ApkLibraryInstaller.closeQuietly(output)
                    }

                    // Readable and executable for everyone, writable by the owner
                    workaroundFile.setReadable(true, false)
                    // Sets read and execute for all users, and write for the owner only.
                    workaroundFile.setExecutable(true, false)
                    workaroundFile.setWritable(true)
                    break
                }
            } finally {
                // Closes the zip opened by findLibrary whether extraction succeeded or an
                // exception left early.
                if (apk != null) {
                    try {
                        apk.zipFile.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
        }

        // Load the libraries this one depends on first
        if (backoff) {
            // Dependencies named in the ELF file are loaded first, recursively; an IOException
            // while reading them is swallowed and loading carries on.
            try {
                val reader = ElfReader(workaroundFile)
                val dependencies = try {
                    reader.neededLibraries()
                } catch (e: Throwable) {
                    reader.close()
                    throw e
                }
                reader.close()
                for (dependency in dependencies) {
                    // Strips three characters from each end of the file name, so "libfoo.so"
                    // becomes "foo" before the recursive load.
                    loadLibrary(context, dependency.substring(3, dependency.length - 3))
                }
            } catch (ignored: IOException) {
            }
        }

        // Loads by absolute path, then records the name so later calls return early.
        System.load(workaroundFile.absolutePath)
        loadedLibraries.add(libraryName)

        logFormatted("%s (%s) was re-linked!", libraryName, null)
    }

    fun connection(): HttpConnection {
        // Fails when the codec's carrier is not an HttpConnection.
        val connection = (state as HttpCodec).carrier() as? HttpConnection
        return connection ?: throw IllegalStateException("no connection for CONNECT tunnels")
    }

    @Throws(IOException::class)
    fun openExchange(expectContinue: Boolean): HttpResponseBuilder? {
        try {
            // A non-null builder is linked back to this exchange with callback index 11; on an
            // IOException the failure is recorded and the error rethrown.
            val exchange = (state as HttpCodec).readResponseHeaders(expectContinue)
            if (exchange != null) {
                exchange.exchange = this
                exchange.exchangeHook = IndexedCallback(this, 11)
            }
            return exchange
        } catch (e: IOException) {
            notifyFailure(e)
            throw e
        }
    }

    @Throws(IOException::class)
    fun openResponseBody(response: HttpResponse): StreamingBody {
        val codec = (state as HttpCodec)

        try {
            // The body source is wrapped with the reported length and buffered; any IOException
            // here is recorded as a call failure before rethrowing.
            val contentType = HttpResponse.header(response, "Content-Type")
            val contentLength = codec.reportedContentLength(response)
            val rawSource = codec.openResponseBodySource(response)
            val stream = BodySource(this, rawSource, contentLength)
            return StreamingBody(contentType, contentLength, BufferUtils.buffer(stream))
        } catch (e: IOException) {
            notifyFailure(e)
            throw e
        }
    }

    /**
     * Records an error if present, then lets the call decide what to return for this message
     * completion.
     */
    fun finishCall(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if (e != null) {
            notifyFailure(e)
        }
        val call = status as HttpCall
        return call.messageDone(this, requestDone, responseDone, e)
    }

    fun flush() {
        // Does nothing unless a change is pending; otherwise posts one sync task to the handler
        // and clears the flag so repeated calls post only once.
        if (!this.backoff) {
            return
        }
        val task = SyncRunnable(this, 29)
        (this.state as Handler).post(task)
        this.backoff = false
    }

    fun saveSsoDetails(ssoDetails: SSODetails?) {
        val store = status as PreferencesStorage
        val editor = store.sharedPreferences.edit()
        // Passing null removes the stored token; commit writes synchronously.
        if (ssoDetails == null) {
            editor.remove("com.velnevo.readingeggs.android.domain.storage.userToken")
        } else {
            editor.putString(
                "com.velnevo.readingeggs.android.domain.storage.userToken",
                store.jsonParser.toJson(SSODetails::class.java, ssoDetails)
            )
        }
        editor.commit()
    }

    /**
     * Returns null when nothing changed since the last drain; otherwise compares each slot's count
     * with its previous active state and writes 1 for became active, 2 for became inactive, 0 for
     * unchanged.
     */
    fun drainStateChanges(): IntArray? {
        synchronized(this) {
            if (!this.backoff) {
                return null
            }
            var index = 0
            for (count in this.status as LongArray) {
                val active = count > 0L
                val wasActive = (this.config as BooleanArray)[index]
                // For example counts [3, 0] with previous [false, true] give [1, 2], and previous
                // becomes [true, false].
                if (active != wasActive) {
                    (this.state as IntArray)[index] = if (active) 1 else 2
                } else {
                    (this.state as IntArray)[index] = 0
                }
                (this.config as BooleanArray)[index] = active
                index++
            }
            this.backoff = false
            // Returns a copy so callers cannot alter the reused output array.
            return (this.state as IntArray).clone()
        }
    }

    /**
     * Starts a job request with a random id, a spec naming the worker class and that class name as
     * the first tag.
     */
    constructor(workerClass: Class<*>) {
        this.status = UUID.randomUUID()
        this.config = JobSpec(
            id = (status as UUID).toString(),
            workerClassName = workerClass.name
        )
        this.state = linkedSetOf(workerClass.name)
    }

    /**
     * Mode 4 sets up the serial task queue, mode 10 the native library loader, and any mode other
     * than 4, 5 or 10 sets up two 16-float arrays; marker is not read.
     */
    constructor(mode: Int, marker: Boolean) {
        when (mode) {
            4 -> {
                status = Any()
                config = ArrayDeque<Any>()
                state = AtomicReference<Any>()
            }
            5 -> {
                status = Any()
                config = ArrayList<Any>()
                state = ArrayList<Any>()
                backoff = true
            }
            10 -> {
                val loader = LibraryLoader(18)
                val installer = ApkLibraryInstaller(18)
                status = HashSet<String>()
                config = loader
                state = installer
            }
            else -> {
                status = FloatArray(16)
                config = FloatArray(16)
                state = StateHolder(6, 0.toByte())
            }
        }
    }

    /**
     * Wraps a track source; wrappers are created lazily per position in track().
     */
    constructor(source: PositionSource, trackSelector: TrackWrapperConfig) {
        this.status = source
        this.config = trackSelector
        this.state = SparseArray<Any>()
    }

    constructor()

    companion object {
        @JvmStatic
        fun setRotationMatrix(matrix: FloatArray, source: FloatArray) {
            Matrix.setIdentityM(matrix, 0)
            // Builds a rotation about the Y axis from the normalized X and Z of the source's third
            // column; for example source[8] = 0 and source[10] = 2 give length 2 and an identity
            // rotation, while both zero give 0/0 and NaN entries.
            val forwardZ = source[10]
            val forwardX = source[8]
            val length = Math.sqrt((forwardZ * forwardZ + forwardX * forwardX).toDouble()).toFloat()
            matrix[0] = source[10] / length
            matrix[2] = source[8] / length
            matrix[8] = -source[8] / length
            matrix[10] = source[10] / length
        }

        @JvmStatic
        fun logFormatted(format: String, vararg args: Any?) {
            // Formats with Locale.US so the text does not depend on the device locale.
            String.format(Locale.US, format, *args)
        }
    }
}
