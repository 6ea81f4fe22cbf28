/*
 * Bundles many unrelated callback interfaces into one object, where the id given at construction
 * picks which branch of a multi-branch method runs, and obj1 and obj2 hold the captured arguments
 * that each branch casts to the types it expects. The branches cover event-store upkeep and batch
 * loading with metadata, camera capture-session surface checks, completer-driven async starts,
 * codec scoring, forwarding of media load and image events, and remote-config task continuations.
 * The largest path, onIterationFinished, takes the event flags raised in one player iteration and
 * turns them into session, DRM, error, track, network and playback-state reports on a metrics
 * reporter. The casts are unchecked, so an id paired with the wrong obj1 or obj2 types fails with
 * ClassCastException only when the callback fires.
 */
package app.callbacks

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import android.view.Surface
import android.view.View

import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.datasource.FileDataSource.FileDataSourceException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidContentTypeException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException
import androidx.media3.exoplayer.audio.AudioSink.InitializationException
import androidx.media3.exoplayer.audio.AudioSink.WriteException
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager.MissingSchemeDataException
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient

import analytics.EventCollector
import analytics.EventSnapshot
import analytics.MetricsApi
import analytics.MetricsEvents
import analytics.MetricsReporter
import analytics.PlaybackSession
import camera.CameraLogger
import camera.CameraRuntime
import camera.ImageReaderHandle
import camera.InitTask
import camera.ReadySignal
import camera.SurfaceProvisionRequest
import camera.TransformationInfo
import camera.TransformationListener
import camera2.CaptureSessionBase
import camera2.ReportRunnable
import camera2.SessionOpener
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageSource
import cameraimpl.SurfaceHandle
import camerautil.CompleterConsumer
import coroutines.CoroutineBuilders
import coroutines.CoroutineJob
import coroutines.JobKey
import coroutines.StartMode
import delivery.DeliveryContext
import eventstore.EventStore
import eventstore.MetadataEntry
import eventstore.StoreFunction
import eventstore.StoredEvent
import events.DropReason
import formats.PendingFormat
import futures.AsyncTransform
import futures.FailedFuture
import futures.FutureUtils
import glutil.GlChecks
import glutil.InputFormat
import guard.GuardedSection
import imaging.ImageReaderWrapper
import jobs.CancelJobRunnable
import listenable.PendingResult
import mediacodec.CodecInfo
import mediacodec.CodecUtils
import app.ui.compat.Scorer
import mediacommon.DrmInitInfo
import mediacommon.DrmSchemes
import mediacommon.EventFlags
import mediacommon.TrackFormat
import mediacommon.TrackGroupState
import mediautil.IterationDoneCallback
import mediautil.ListenerInvocation
import mediautil.MediaUtils
import mediautil.NetworkTypeMonitor
import mediautil.ValueConsumer
import metrics.ErrorCodePair
import ops.CancellableOperation
import oscompat.CancelListener
import player.PlayerCore
import preview.TextureViewHost
import priority.DeliveryPriority
import processing.ProcessorNode
import source.LoadData
import source.SourceEventDispatcher
import source.SourceEventListener
import tasks.CompleterTask
import uploader.EventUploader
import viewcompat.InsetsListener
import viewcompat.WindowInsetsData
import workimpl.ForegroundTask
import workutil.CompleterBlock
import workutil.FlagRunnable
import workutil.SameThreadExecutor

import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// id selects which of the bundled callbacks this instance performs
class ActionDispatcher(@JvmField val id: Int, @JvmField val obj1: Any?, @JvmField val obj2: Any?) :
    Scorer, CallbackToFutureAdapter.Resolver<Any?>, ImageAvailableListener, ValueConsumer, GuardedSection,
    StoreFunction, TransformationListener, CancelListener, Continuation<Any?, Any?>, InsetsListener,
    AsyncTransform, IterationDoneCallback, ListenerInvocation {

    /**
     * Stores the executor as obj1 and the function as obj2 under id 20; attachCompleter has no
     * branch for 20, so such an instance takes its else branch and runs the function on the
     * executor through a CompleterTask.
     */
    constructor(executor: Executor, function: Function0<*>) : this(20, executor, function)

    /**
     * Stores the context and the two-argument function under id 18, which is the attachCompleter
     * branch that launches the function as a coroutine in a scope built from this context.
     */
    constructor(context: CoroutineContext, function: Function2<*, *, *>) : this(18, context, function)

    /**
     * Id 9 runs the SQL text in obj2, then counts, reports and deletes every event with 16 or more
     * attempts; any other id loads a delivery batch for the DeliveryContext in obj2 and attaches
     * each event's stored metadata.
     */
    override fun applyToDatabase(input: Any?): Any? {
        when (id) {
            9 -> {
                val database = input as SQLiteDatabase
                val store = obj1 as EventStore
                // Runs before the count query, so the count and the later delete both see any rows
                // this statement changed.
                database.compileStatement(obj2 as String).execute()
                // Grouping by transport name gives one recordDropped call per transport; for
                // example, three over-limit rows for one transport and one row for another yield
                // calls with counts 3 and 1.
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        store.recordDropped(count.toLong(), DropReason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    // Closing in finally releases the cursor even when recordDropped throws
                    // partway through the rows.
                    cursor.close()
                }
                // Uses the same threshold of 16 as the count query, so each row deleted here was
                // one of the rows just reported as dropped.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                val database = input as SQLiteDatabase
                val store = obj1 as EventStore
                val config = store.config
                val limit = config.maxBatchSize
                val context = obj2 as DeliveryContext
                // The first load uses the context's own priority and is capped at maxBatchSize;
                // the loop below only fills whatever space that leaves.
                val events = store.loadEvents(database, context, limit)
                // Fill the remaining batch space with events of the other priorities
                for (priority in DeliveryPriority.values()) {
                    if (priority != context.priority) {
                        val size = events.size
                        // Worked example: with maxBatchSize 10 and 7 events already loaded,
                        // remaining is 3, so the next priority loads at most 3 events. Priorities
                        // are visited in DeliveryPriority.values() order, skipping the context's
                        // own.
                        val remaining = config.maxBatchSize - size
                        // Remaining never grows as events are added, so once it reaches zero no
                        // later priority can contribute and the loop stops instead of issuing
                        // further queries.
                        if (remaining <= 0) {
                            break
                        }
                        events.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
                    }
                }
                val metadataById = HashMap<Long, MutableSet<MetadataEntry>>()
                // Builds a single IN clause over the batch; ids 4, 9 and 12 give "event_id IN
                // (4,9,12)", since the comma is appended only between items and not after the last
                // one.
                val builder = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    builder.append((events.get(i) as StoredEvent).id)
                    if (i < events.size - 1) {
                        builder.append(',')
                    }
                }
                val selection = builder.append(')')
                // One query fetches metadata for the whole batch rather than one query per event.
                val cursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    selection.toString(), null, null, null, null
                )
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var entries = metadataById.get(eventId)
                        // The set for an event id is created on the first metadata row seen for
                        // it, so only events with at least one row get an entry in the map.
                        if (entries == null) {
                            entries = HashSet()
                            metadataById.put(eventId, entries)
                        }
                        entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                // A list iterator is used so set can replace each event in place, keeping batch
                // order without a separate result list.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next() as StoredEvent
                    // Events with no metadata rows are left in the batch unchanged.
                    if (!metadataById.containsKey(event.id)) {
                        continue
                    }
                    val recordBuilder = event.event.toBuilder()
                    val eventId = event.id
                    for (entry in metadataById.get(eventId)!!) {
                        recordBuilder.addMetadata(entry.name, entry.value)
                    }
                    val record = recordBuilder.build()
                    // The replacement keeps the same id and context; only the record is rebuilt
                    // with the name and value pairs added.
                    iterator.set(StoredEvent(eventId, event.context, record))
                }
                return events
            }
        }
    }

    /**
     * Id 22 starts the session opener and returns its open future; any other id checks the list of
     * surfaces resolved for a capture session and turns it into a failed or immediate future.
     */
    override fun apply(input: Any?): PendingResult {
        when (id) {
            22 -> {
                val opener = obj1 as SessionOpener
                opener.beginOpen()
                (obj2 as ReadySignal).signal()
                return opener.openFuture()
            }
            else -> {
                val list = input as List<*>
                val session = obj1 as CaptureSessionBase
                CameraLogger.log("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + list)
                val result: PendingResult
                // An empty list cannot open a session, so it fails with IllegalArgumentException
                // rather than passing the empty list on.
                if (list.isEmpty()) {
                    val e = IllegalArgumentException("Unable to open capture session without surfaces")
                    result = FailedFuture(e, 1)
                } else if (list.contains(null)) {
                    // The resolved list and the handle list in obj2 must be in the same order: a
                    // null at index 1 of [s0, null, s2] reports the handle at index 1. Only the
                    // first null is reported.
                    val index = list.indexOf(null)
                    val surface = (obj2 as ArrayList<*>).get(index) as SurfaceHandle
                    val e = SurfaceClosedException("Surface closed", surface)
                    result = FailedFuture(e, 1)
                } else {
                    // Succeeds only when every entry is non-null, passing the list through
                    // unchanged.
                    result = FutureUtils.immediate(list)
                }
                return result
            }
        }
    }

    /**
     * Scores a codec as 1 only when its mime type equals the format's sample mime type or its
     * alternative mime type, the codec supports the format in the Context from obj1, and the codec
     * is compatible with it; every other case scores 0.
     */
    override fun score(input: Any?): Int {
        val codecInfo = input as CodecInfo
        val format = obj2 as TrackFormat
        val sampleMimeType: String? = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        // A null sampleMimeType never equals the codec's mime type, so such a format can still
        // match only through its alternative mime type.
        val matchesMimeType = mimeType.equals(sampleMimeType) || mimeType.equals(CodecUtils.alternativeMimeType(format))
        return if (!matchesMimeType || !codecInfo.isFormatSupported(obj1 as Context, format, false)
            || !codecInfo.isCompatible(format)
        ) 0 else 1
    }

    /**
     * Forwards the LoadData from obj2 to one listener, tagged with the dispatcher's window index
     * and media period id as read at call time.
     */
    override fun accept(input: Any?) {
        val listener = input as SourceEventListener
        val dispatcher = obj1 as SourceEventDispatcher
        val windowIndex = dispatcher.windowIndex
        val loadData = obj2 as LoadData
        listener.onLoadData(windowIndex, dispatcher.mediaPeriodId, loadData)
    }

    /**
     * Chooses YUV input only when the request's camera supports YUV input and the update carries a
     * camera transform; otherwise it uses DEFAULT.
     */
    override fun onTransformationUpdate(info: TransformationInfo) {
        val node = obj1 as ProcessorNode
        var inputFormat = InputFormat.DEFAULT
        if ((obj2 as SurfaceProvisionRequest).cameraInfo.supportsYuvInput() && info.hasCameraTransform) {
            inputFormat = InputFormat.YUV
        }
        val renderer = node.renderer
        // Requires an initialized renderer and a call on its GL thread before any shader state is
        // touched.
        GlChecks.checkState(renderer.initialized as AtomicBoolean, true)
        GlChecks.checkThread(renderer.glThread as Thread)
        // The shader is reloaded only when the input format actually changes, so repeated updates
        // with the same choice do not rebuild it.
        if ((renderer.inputFormat as InputFormat) != inputFormat) {
            renderer.inputFormat = inputFormat
            renderer.reloadShader(renderer.outputTarget)
        }
    }

    /**
     * Each branch starts work that will finish the completer and returns a tag for the future: a
     * string for ids 3, 5, 14 and 19, the launched job for id 18, and Unit otherwise.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (id) {
            3 -> {
                val runtime = obj1 as CameraRuntime
                // Taken before the task is queued, so the start time passed to InitTask includes
                // any wait in the executor queue.
                val startTimeMs = SystemClock.elapsedRealtime()
                val context = obj2 as Context
                val executor = runtime.executor
                executor.execute(InitTask(runtime, context, executor, 1, completer, startTimeMs))
                return "CameraX initInternal"
            }
            5 -> {
                val request = obj1 as SurfaceProvisionRequest
                @Suppress("UNCHECKED_CAST")
                (obj2 as AtomicReference<Any?>).set(completer)
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
            }
            14 -> {
                val host = obj1 as TextureViewHost
                CameraLogger.log("TextureViewImpl", "Surface set on Preview.")
                val request = host.surfaceRequest
                val executor = android.support.v4.media.session.a_2.l()
                val consumer = CompleterConsumer(completer, 3)
                val surface = obj2 as Surface
                request.provideSurface(surface, executor, consumer)
                // The tag reads host.surfaceRequest again at return time rather than reusing the
                // request read above.
                return "provideSurface[request=" + host.surfaceRequest + " surface=" + surface + "]"
            }
            18 -> {
                val context = obj1 as CoroutineContext
                // The job read from the context may be null; the cancellation listener is
                // registered before the coroutine is launched.
                val job = context.get(JobKey.INSTANCE) as CoroutineJob?
                completer.addCancellationListener(CancelJobRunnable(job, 14), SameThreadExecutor.INSTANCE)
                val scope = CoroutineBuilders.scopeOf(context)
                val block = CompleterBlock(obj2 as Function2<*, *, *>, completer, null)
                // Launches through a CompleterBlock that holds both the function and the
                // completer, and returns the launched job as the tag.
                return CoroutineBuilders.launchDefault(scope, null, StartMode.DEFAULT, block, 1)
            }
            19 -> {
                // The same AtomicBoolean goes to both the cancellation listener and the task,
                // which is how the task is linked to cancellation of the future.
                val cancelled = AtomicBoolean(false)
                completer.addCancellationListener(FlagRunnable(cancelled, 0), SameThreadExecutor.INSTANCE)
                val foregroundTask = obj2 as ForegroundTask
                val task = CompleterTask(cancelled, completer, foregroundTask, 22)
                (obj1 as Executor).execute(task)
                return "setForegroundAsync"
            }
            else -> {
                // Same pattern for a plain function, which includes every instance built by the
                // executor and function constructor (id 20).
                val cancelled = AtomicBoolean(false)
                completer.addCancellationListener(FlagRunnable(cancelled, 1), SameThreadExecutor.INSTANCE)
                val task = CompleterTask(cancelled, completer, obj2 as Function0<*>)
                (obj1 as Executor).execute(task)
                return Unit
            }
        }
    }

    /**
     * Id 7 deletes the events whose ids are in obj2; any other id records an invalid-payload drop
     * count for each entry of the map in obj2.
     */
    override fun reportInvalidPayloads(): Any? {
        when (id) {
            7 -> {
                val store = (obj1 as EventUploader).eventStore as EventStore
                val eventIds = obj2 as Iterable<*>
                // The delete is skipped entirely when the id collection is empty.
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(eventIds)
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = obj1 as EventUploader
                // Each map entry becomes one recordDropped call; an entry mapping "k" to 2 records
                // a count of 2 with reason INVALID_PAYLOD under key "k".
                for (entry in (obj2 as HashMap<*, *>).entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (uploader.metricsStore as EventStore).recordDropped(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * The incoming source is ignored; obj2's listener receives obj1 instead, either the reader
     * handle (id 4) or the reader wrapper (other ids).
     */
    override fun onImageAvailable(source: ImageSource) {
        when (id) {
            4 -> {
                val handle = obj1 as ImageReaderHandle
                (obj2 as ImageAvailableListener).onImageAvailable(handle)
            }
            else -> {
                val wrapper = obj1 as ImageReaderWrapper
                (obj2 as ImageAvailableListener).onImageAvailable(wrapper)
            }
        }
    }

    /**
     * Processes the flags of one iteration in a fixed order: session updates per flag, timeline,
     * DRM type, underrun count, pending error, track clears, pending formats, network type,
     * playback state, and finally teardown of every session when flag 1028 is set.
     */
    override fun onIterationFinished(listener: Any?, flags: EventFlags) {
        val collector = obj1 as EventCollector
        val player = obj2 as PlayerCore
        val reporter = listener as MetricsReporter
        val eventTimes = collector.eventTimes
        // Snapshots are copied into a local SparseArray keyed by flag before any work, so later
        // steps read the event time captured for this iteration.
        val events = SparseArray<EventSnapshot>(flags.flags.size())
        for (i in 0 until flags.flags.size()) {
            val event = flags.flagAt(i)
            val eventTime = eventTimes.get(event) as EventSnapshot
            events.append(event, eventTime)
        }
        // With no flags, none of the later steps run, including the network and state checks.
        if (flags.flags.size() == 0) {
            return
        }
        var i = 0
        while (i < flags.flags.size()) {
            val event = flags.flagAt(i)
            val eventTime = events.get(event) as EventSnapshot
            // Flag 0 swaps in the new timeline and keeps only sessions that accept it and have not
            // finished at this event time.
            if (event == 0) {
                val tracker = reporter.sessionManager
                synchronized(tracker) {
                    Objects.requireNonNull(tracker.listener)
                    val previousTimeline = tracker.timeline
                    tracker.timeline = eventTime.timeline
                    val iterator = tracker.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as PlaybackSession
                        // A session survives only when both conditions hold; failing either one
                        // drops it through the removal below.
                        if (session.updateTimeline(previousTimeline, tracker.timeline) && !session.isFinishedAt(eventTime)) {
                            continue
                        }
                        // Removal goes through the iterator so the map can be pruned while its
                        // values are being walked.
                        iterator.remove()
                        if (session.sessionId == tracker.currentSessionId) {
                            tracker.finishCurrent(session)
                        }
                        if (session.created) {
                            tracker.listener.onSessionFinished(eventTime, session.sessionId)
                        }
                    }
                    // After pruning, the current session is recomputed against this event time.
                    tracker.updateCurrentSession(eventTime)
                }
            } else if (event == 11) {
                val tracker = reporter.sessionManager
                val reason = reporter.discontinuityReason
                synchronized(tracker) {
                    Objects.requireNonNull(tracker.listener)
                    // For flag 11, reason 0 sets autoTransition, and only sessions already
                    // finished at this event time are removed.
                    val autoTransition = reason == 0
                    val iterator = tracker.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as PlaybackSession
                        if (session.isFinishedAt(eventTime)) {
                            iterator.remove()
                            val isCurrent = session.sessionId == tracker.currentSessionId
                            if (isCurrent) {
                                tracker.finishCurrent(session)
                            }
                            if (session.created) {
                                if (autoTransition && isCurrent) {
                                    val inAd = session.inAd
                                }
                                tracker.listener.onSessionFinished(eventTime, session.sessionId)
                            }
                        }
                    }
                    tracker.updateCurrentSession(eventTime)
                }
            } else {
                // Every other flag only lets the tracker update its sessions for that event time.
                reporter.sessionManager.updateSessions(eventTime)
            }
            i++
        }
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Timeline metrics are updated only when a metrics builder exists, using the snapshot
        // stored under flag 0.
        if (flags.flags.get(0)) {
            val eventTime = events.get(0) as EventSnapshot
            if (reporter.metricsBuilder != null) {
                reporter.updateTimeline(eventTime.timeline, eventTime.mediaPeriodId)
            }
        }
        if (flags.flags.get(2) && reporter.metricsBuilder != null) {
            player.checkThread()
            val groups = player.playbackInfo.trackResult.tracks.groups.listIterator(0)
            var drmInitData: DrmInitInfo? = null
            // The labelled break leaves both loops at the first selected track format that has DRM
            // init data.
            search@ while (groups.hasNext()) {
                val group = groups.next() as TrackGroupState
                for (index in 0 until group.length) {
                    if (group.selected[index]) {
                        drmInitData = group.group.formats[index].drmInitData
                        if (drmInitData != null) {
                            break@search
                        }
                    }
                }
            }
            if (drmInitData != null) {
                val builder = reporter.metricsBuilder as PlaybackMetrics.Builder
                var index = 0
                // Report the first known DRM scheme, or "other" when none is known
                while (true) {
                    val drmType: Int
                    // Schemes are checked in order; [unknown, PLAYREADY] skips index 0 and reports
                    // 2. If no scheme matches WIDEVINE (3), PLAYREADY (2) or CLEARKEY (6), index
                    // reaches schemeCount and 1 is reported.
                    if (index < drmInitData.schemeCount) {
                        val uuid = drmInitData.schemes[index].uuid
                        if (uuid.equals(DrmSchemes.WIDEVINE)) {
                            drmType = 3
                        } else if (uuid.equals(DrmSchemes.PLAYREADY)) {
                            drmType = 2
                        } else {
                            if (!uuid.equals(DrmSchemes.CLEARKEY)) {
                                index++
                                continue
                            }
                            drmType = 6
                        }
                    } else {
                        drmType = 1
                    }
                    MetricsApi.setDrmType(builder, drmType)
                    break
                }
            }
        }
        if (flags.flags.get(1011)) {
            // Counts at most one underrun per iteration, however many occurred inside it.
            reporter.underrunCount++
        }
        val error = reporter.pendingError
        // Stays 13 only when the reporter has an error and is not seeking; every other path below
        // overwrites it.
        var state = 13
        if (error != null) {
            val isManifestLoad = reporter.lastLoadDataType == 4
            val errorCode = error.errorCode
            val codes: ErrorCodePair
            // Error code 1001 maps straight to (20, 0); every other code is classified by the type
            // of its cause.
            if (errorCode != 1001) {
                val rendererFormatSupport: Int
                val isRendererError: Boolean
                // Renderer details exist only on ExoPlaybackException, where type 1 marks a
                // renderer error; any other error counts as not from a renderer, with format
                // support 0.
                if (error is ExoPlaybackException) {
                    isRendererError = error.type == 1
                    rendererFormatSupport = error.rendererFormatSupport
                } else {
                    rendererFormatSupport = 0
                    isRendererError = false
                }
                val cause = error.cause!!
                // IO causes are split by data source and DRM below; any other cause is classified
                // by renderer format support and by decoder or audio failure type.
                if (cause is IOException) {
                    if (cause is InvalidResponseCodeException) {
                        // The sub-code carries the response code, so a response code of 404 gives
                        // (5, 404).
                        codes = ErrorCodePair(5, cause.responseCode)
                    } else if (cause !is InvalidContentTypeException && cause !is ParserException) {
                        val isHttpError = cause is HttpDataSourceException
                        if (!isHttpError && cause !is UdpDataSourceException) {
                            if (errorCode == 1002) {
                                // Error code 1002 is checked before any cause type other than the
                                // HTTP and UDP ones, so it wins over DRM and file causes.
                                codes = ErrorCodePair(21, 0)
                            } else if (cause is DrmSessionException) {
                                val drmCause = cause.cause!!
                                if (drmCause is MediaDrm.MediaDrmStateException) {
                                    // The diagnostic code becomes the sub-code, and its mapped
                                    // value picks the code: 6002 gives 24, 6003 gives 28, 6004
                                    // gives 25, 6005 gives 26, and anything else 27.
                                    val diagnosticCode = MediaUtils.errorCodeFromDiagnostics(drmCause.diagnosticInfo)
                                    val subCode: Int
                                    when (MediaUtils.drmErrorCode(diagnosticCode)) {
                                        6002 -> subCode = 24
                                        6003 -> subCode = 28
                                        6004 -> subCode = 25
                                        6005 -> subCode = 26
                                        else -> subCode = 27
                                    }
                                    codes = ErrorCodePair(subCode, diagnosticCode)
                                } else if (drmCause is MediaDrmResetException) {
                                    codes = ErrorCodePair(27, 0)
                                } else if (drmCause is NotProvisionedException) {
                                    codes = ErrorCodePair(24, 0)
                                } else if (drmCause is DeniedByServerException) {
                                    codes = ErrorCodePair(29, 0)
                                } else if (drmCause is UnsupportedDrmException) {
                                    codes = ErrorCodePair(23, 0)
                                } else if (drmCause is MissingSchemeDataException) {
                                    codes = ErrorCodePair(28, 0)
                                } else {
                                    codes = ErrorCodePair(30, 0)
                                }
                            } else if (cause is FileDataSourceException && cause.cause is FileNotFoundException) {
                                val fileCause = cause.cause!!
                                val errnoCause = fileCause.cause
                                // A FileNotFoundException whose own cause is an ErrnoException
                                // with EACCES gives 32; any other file-not-found gives 31.
                                codes = if (errnoCause is ErrnoException && errnoCause.errno == OsConstants.EACCES)
                                    ErrorCodePair(32, 0) else ErrorCodePair(31, 0)
                            } else {
                                codes = ErrorCodePair(9, 0)
                            }
                        } else if (NetworkTypeMonitor.getInstance(reporter.context).currentNetworkType() != 1) {
                            val networkCause = cause.cause
                            if (networkCause is UnknownHostException) {
                                codes = ErrorCodePair(6, 0)
                            } else {
                                // Unknown host gives 6 and a socket timeout 7; failing those, an
                                // HTTP failure of type 1 gives 4 and anything else 8.
                                codes = if (networkCause is SocketTimeoutException) ErrorCodePair(7, 0)
                                else if (isHttpError && (cause as HttpDataSourceException).type == 1) ErrorCodePair(4, 0)
                                else ErrorCodePair(8, 0)
                            }
                        } else {
                            codes = ErrorCodePair(3, 0)
                        }
                    } else {
                        codes = ErrorCodePair(if (isManifestLoad) 10 else 11, 0)
                    }
                } else {
                    // Stays 27 for crypto errors whose code maps to none of 6002 to 6005.
                    var drmSubCode = 27
                    // For renderer errors, format support 0 or 1 gives 35, 3 gives 15 and 2 gives
                    // 23; any other support value, or a non-renderer error, is classified by the
                    // cause type.
                    if (isRendererError && (rendererFormatSupport == 0 || rendererFormatSupport == 1)) {
                        codes = ErrorCodePair(35, 0)
                    } else if (isRendererError && rendererFormatSupport == 3) {
                        codes = ErrorCodePair(15, 0)
                    } else if (!isRendererError || rendererFormatSupport != 2) {
                        if (cause is DecoderInitializationException) {
                            val diagnosticCode = MediaUtils.errorCodeFromDiagnostics(cause.diagnosticInfo)
                            codes = ErrorCodePair(13, diagnosticCode)
                        } else if (cause is MediaCodecDecoderException) {
                            codes = ErrorCodePair(14, cause.errorCode)
                        } else if (cause is OutOfMemoryError) {
                            codes = ErrorCodePair(14, 0)
                        } else if (cause is InitializationException) {
                            codes = ErrorCodePair(17, 0)
                        } else if (cause is WriteException) {
                            codes = ErrorCodePair(18, cause.errorCode)
                        } else if (cause is MediaCodec.CryptoException) {
                            val cryptoErrorCode = cause.errorCode
                            when (MediaUtils.drmErrorCode(cryptoErrorCode)) {
                                6002 -> drmSubCode = 24
                                6003 -> drmSubCode = 28
                                6004 -> drmSubCode = 25
                                6005 -> drmSubCode = 26
                                else -> {}
                            }
                            codes = ErrorCodePair(drmSubCode, cryptoErrorCode)
                        } else {
                            codes = ErrorCodePair(22, 0)
                        }
                    } else {
                        codes = ErrorCodePair(23, 0)
                    }
                }
            } else {
                codes = ErrorCodePair(20, 0)
            }
            // Time since creation is the elapsed realtime minus the reporter's start; 5000 ms
            // against a start of 1200 ms gives 3800.
            val event = MetricsEvents.playbackErrorBuilder().setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs)
                .setErrorCode(codes.code).setSubErrorCode(codes.subCode).setException(error).build()
            val task = ReportRunnable(8, reporter, event)
            reporter.executor.execute(task)
            reporter.hasUpdates = true
            // Clearing the pending error after queueing the report means each error is reported
            // only once.
            reporter.pendingError = null
        }
        if (flags.flags.get(2)) {
            player.checkThread()
            val tracks = player.playbackInfo.trackResult.tracks
            val videoSelected = tracks.isTypeSelected(2)
            val audioSelected = tracks.isTypeSelected(1)
            val textSelected = tracks.isTypeSelected(3)
            // Formats are cleared only when at least one of video, audio or text is selected; with
            // none selected, the stored formats stay as they are.
            if (videoSelected || audioSelected || textSelected) {
                // Passes type 1 for video, 0 for audio and 2 for text, the same codes used for the
                // pending-format reports below.
                if (!videoSelected && !Objects.equals(reporter.videoFormat, null)) {
                    reporter.videoFormat = null
                    reporter.reportTrackChange(1, elapsedRealtime, null)
                }
                if (!audioSelected && !Objects.equals(reporter.audioFormat, null)) {
                    reporter.audioFormat = null
                    reporter.reportTrackChange(0, elapsedRealtime, null)
                }
                if (!textSelected && !Objects.equals(reporter.textFormat, null)) {
                    reporter.textFormat = null
                    reporter.reportTrackChange(2, elapsedRealtime, null)
                }
            }
        }
        if (reporter.isReportable(reporter.pendingVideoFormat)) {
            val format = reporter.pendingVideoFormat!!.format as TrackFormat
            // A pending video format with height -1 is neither reported nor cleared, so it is
            // checked again on a later iteration.
            if (format.height != -1) {
                if (!Objects.equals(reporter.videoFormat, format)) {
                    reporter.videoFormat = format
                    reporter.reportTrackChange(1, elapsedRealtime, format)
                }
                reporter.pendingVideoFormat = null
            }
        }
        if (reporter.isReportable(reporter.pendingAudioFormat)) {
            val format = reporter.pendingAudioFormat!!.format as TrackFormat
            // A format equal to the stored one sends no report, yet the pending entry is still
            // cleared.
            if (!Objects.equals(reporter.audioFormat, format)) {
                reporter.audioFormat = format
                reporter.reportTrackChange(0, elapsedRealtime, format)
            }
            reporter.pendingAudioFormat = null
        }
        if (reporter.isReportable(reporter.pendingTextFormat)) {
            val format = reporter.pendingTextFormat!!.format as TrackFormat
            if (!Objects.equals(reporter.textFormat, format)) {
                reporter.textFormat = format
                reporter.reportTrackChange(2, elapsedRealtime, format)
            }
            reporter.pendingTextFormat = null
        }
        // Map the monitored network type to the platform network type
        val networkType = when (NetworkTypeMonitor.getInstance(reporter.context).currentNetworkType()) {
            0 -> 0
            1 -> 9
            2 -> 2
            3 -> 4
            4 -> 5
            5 -> 6
            7 -> 3
            9 -> 8
            10 -> 7
            else -> 1
        }
        // A network event is sent only when the mapped type changes, so iterations with an
        // unchanged type emit nothing.
        if (networkType != reporter.networkType) {
            reporter.networkType = networkType
            val event = MetricsEvents.networkEventBuilder().setNetworkType(networkType)
                .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs).build()
            val task = ReportRunnable(7, reporter, event)
            reporter.executor.execute(task)
        }
        if (player.playbackState() != 2) {
            // Seeking is cleared as soon as the player's state is anything other than 2.
            reporter.isSeeking = false
        }
        player.checkThread()
        // The error flag clears whenever the player has no error, but is set only when flag 10 is
        // raised in the same iteration as an error.
        if (player.playbackInfo.error == null) {
            reporter.hasError = false
        } else {
            val flagArray = flags.flags
            if (flagArray.get(10)) {
                reporter.hasError = true
            }
        }
        val playbackState = player.playbackState()
        // Seeking gives 5 ahead of the error check. State 4 gives 11. State 2 gives 2 after last
        // state 0, 2 or 12, else 7 if not playing, else 6 or 10 by suppression. State 3 gives 4, 9
        // or 3. State 1 gives 12 unless last state was 0. Other states keep the last state.
        if (reporter.isSeeking) {
            state = 5
        } else if (!reporter.hasError) {
            if (playbackState == 4) {
                state = 11
            } else {
                state = 12
                if (playbackState == 2) {
                    val lastState = reporter.lastState
                    if (lastState == 0 || lastState == 2 || lastState == 12) {
                        state = 2
                    } else if (!player.playWhenReady()) {
                        state = 7
                    } else {
                        player.checkThread()
                        state = if (player.playbackInfo.suppressionReason == 0) 6 else 10
                    }
                } else if (playbackState != 3) {
                    if (playbackState != 1 || reporter.lastState == 0) {
                        state = reporter.lastState
                    }
                } else if (!player.playWhenReady()) {
                    state = 4
                } else {
                    player.checkThread()
                    state = if (player.playbackInfo.suppressionReason != 0) 9 else 3
                }
            }
        }
        // A state event is queued only on change, and hasUpdates is set with it.
        if (reporter.lastState != state) {
            reporter.lastState = state
            reporter.hasUpdates = true
            val event = MetricsEvents.playbackStateBuilder().setState(reporter.lastState)
                .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs).build()
            val task = ReportRunnable(10, reporter, event)
            reporter.executor.execute(task)
        }
        // Flag 1028 finishes the current session, then removes every session, notifying a non-null
        // listener only for sessions marked created.
        if (flags.flags.get(1028)) {
            val tracker = reporter.sessionManager
            val eventTime = events.get(1028) as EventSnapshot
            synchronized(tracker) {
                val current = tracker.currentSessionId
                if (current != null) {
                    val session = tracker.sessions.get(current) as PlaybackSession
                    tracker.finishCurrent(session)
                }
                val iterator = tracker.sessions.values.iterator()
                while (iterator.hasNext()) {
                    val session = iterator.next() as PlaybackSession
                    iterator.remove()
                    if (session.created) {
                        val sessionListener = tracker.listener
                        if (sessionListener != null) {
                            sessionListener.onSessionFinished(eventTime, session.sessionId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the load's format as pending under the session id resolved from the event's timeline
     * and period: track types 0 and 2 go to video, 1 to audio, 3 to text, and any other type, or a
     * missing period id, records nothing.
     */
    override fun invoke(listener: Any?) {
        val reporter = listener as MetricsReporter
        val eventTime = obj1 as EventSnapshot
        val periodId = eventTime.mediaPeriodId
        if (periodId != null) {
            val loadData = obj2 as LoadData
            val format = loadData.trackFormat!!
            val timeline = eventTime.timeline
            val sessionId = reporter.sessionManager.getSessionId(timeline, periodId)
            val pending = PendingFormat(format, sessionId)
            val trackType = loadData.trackType
            if (trackType != 0) {
                if (trackType == 1) {
                    reporter.pendingAudioFormat = pending
                    return
                }
                if (trackType != 2) {
                    if (trackType != 3) {
                        return
                    }
                    reporter.pendingTextFormat = pending
                    return
                }
            }
            reporter.pendingVideoFormat = pending
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        return DefaultInAppMessageViewWrapper.m(
            obj1 as DefaultInAppMessageViewWrapper,
            obj2 as View,
            view,
            insets
        )
    }

    /**
     * The operation in obj1 is cancelled before the runnable in obj2 runs.
     */
    override fun onCancel() {
        (obj1 as CancellableOperation).cancel()
        (obj2 as androidx.fragment.app.D0_2).run()
    }

    /**
     * Ids 15 and 16 pass the fetch handler from obj1 with a Date or a string map, and any other id
     * passes the realtime client with a second task; each returns its static helper's result as
     * the continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        when (id) {
            15 -> {
                return ConfigFetchHandler.c(obj1 as ConfigFetchHandler, obj2 as Date, task)
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                return ConfigFetchHandler.d(obj1 as ConfigFetchHandler, obj2 as HashMap<String, String>, task)
            }
            else -> {
                return ConfigRealtimeHttpClient.a(obj1 as ConfigRealtimeHttpClient, obj2 as Task<*>, task)
            }
        }
    }
}
