/*
 * Serves as a single callback object for a dozen interfaces. Each method casts target to the type
 * it needs, then either runs the work itself or passes it on, and kind picks the branch where one
 * interface has several uses. The future-resolver branches store the completer on the target,
 * where later code completes it. The camera shutdown branch releases cameras under the registry
 * lock and chains a kind 14 resolver. The database branches each run inside a SQLite transaction
 * that ends in finally. The task branches log results and record them to Crashlytics. A kind
 * paired with the wrong target fails at its cast.
 */
package camera

import K2.C0_2
import app.auth.ActionLambda
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.rive.runtime.kotlin.core.CDNAssetLoader
import callbacks.ResultRelay
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageSource
import cameraimpl.ObserverRegistry
import com.android.volley.VolleyError
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.consent.ConsentManager
import coroutines.AsyncResultJob
import errors.ListErrors
import eventstorage.EventStore
import extractor.StreamMetadata
import extractor.TimeToSampleConverter
import functions.FutureFactory
import futures.AsyncTransform
import futures.CompletedFutures
import futureutil.FutureAdapters
import graphics.EdgeInsets
import guard.GuardedBlock
import holders.ResultAccumulator
import immutables.FixedCollection
import immutables.FixedList
import insets.InsetsListener
import insetsui.InsetsGroup
import insetsui.InsetsTracker
import logging.Logger3
import media.MediaUtil
import metrics.ErrorCode
import metrics.MetricsReport
import network.ErrorCallback
import preview.TextureViewRenderer
import readers.CursorReader
import reprocess.ImageForwarder
import app.notify.ReviewRequester
import barcode.BarcodeImageAnalyzer
import scheduling.PendingWorkScheduler
import scheduling.UploadTask
import selection.SelectionParameters
import selection.TrackCandidate
import selection.TrackCandidateFactory
import support.DebugHooks
import support.ObservableFuture
import surface.PendingSurface
import surface.Surface2
import tasks.MultiRunnable
import tracks.TrackSet
import transport.TransportTarget

/**
 * Shared callback object; [kind] selects which behaviour each interface method runs.
 */
public class MultiCallback(public val target: Any, public val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?>,
    ResultForwarder,
    ImageAvailableListener,
    OnCompleteListener<Any?>,
    TrackCandidateFactory,
    GuardedBlock,
    InsetsListener,
    TimeToSampleConverter,
    AsyncTransform,
    ErrorCallback,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?> {

    /**
     * Builds one candidate per track in the group, pairing track index i with formatSupport[i].
     * The array therefore needs at least trackGroup.length entries, and an empty group gives an
     * empty list.
     */
    override fun createTracks(rendererIndex: Int, trackGroup: TrackSet, formatSupport: IntArray): FixedList<TrackCandidate> {
        val builder = FixedCollection.builder<TrackCandidate>();
        for (index in 0..<trackGroup.length) {
            val support: Int = formatSupport[index];
            val parameters: SelectionParameters = target as SelectionParameters;
            builder.add(TrackCandidate(rendererIndex, trackGroup, index, parameters, support));
        }

        return builder.build();
    }

    /**
     * Hands the input to the target factory and casts its result. A result that is not an
     * ObservableFuture fails the cast.
     */
    override fun apply(input: Any?): ObservableFuture {
        return (target as FutureFactory).invoke(input) as ObservableFuture;
    }

    /**
     * Converts microseconds to a sample index with integer division, clamped to the range 0
     * through totalSamples - 1. For example, 500000 µs at 48000 samples/s gives 24000, or 9999 if
     * totalSamples is 10000. Negative times give 0.
     */
    override fun toSampleTime(timeUs: Long): Long {
        val metadata: StreamMetadata = target as StreamMetadata;
        return MediaUtil.clamp(timeUs * metadata.sampleRate / 1_000_000, 0L, metadata.totalSamples - 1);
    }

    /**
     * Each branch keeps the completer where its target can complete it later, and returns a tag
     * string that CallbackToFutureAdapter uses to label the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            0 -> {
                val cameraX: AddStudentContinuation = target as AddStudentContinuation;

                cameraX.shutdownTask.perform();

                val registry = cameraX.registry;

                // The camera map, the releasing set and deinitFuture are read and changed together
                // under registry.lock, the same lock the kind 14 branch takes.
                val deinitFuture = synchronized(registry.lock) {

                    // With no cameras, a deinit still pending is reused; otherwise an already
                    // finished future lets shutdown complete at once.
                    if (registry.cameras.isEmpty()) {
                        registry.deinitFuture ?: CompletedFutures.DONE;
                    } else {
                        var future = registry.deinitFuture;

                        // Only one deinit future exists per round. After the map is cleared below,
                        // a later shutdown takes the empty branch and gets this same pending
                        // future.
                        if (future == null) {
                            // The kind 14 resolver stores its completer in
                            // registry.deinitCompleter.
                            future = FutureAdapters.create(MultiCallback(registry, 14));
                            registry.deinitFuture = future;
                        }

                        // Every handle is marked as releasing before its release starts, and each
                        // release future gets a kind 18 MultiRunnable listener.
                        registry.releasingCameras.addAll(registry.cameras.values);

                        for (cameraHandle in registry.cameras.values) {
                            cameraHandle.release().addListener(
                                MultiRunnable(18, registry, cameraHandle),
                                android.support.v4.media.session.a_2.l()
                            )
                        }

                        // The map is emptied while the lock is still held, so a concurrent
                        // shutdown finds no cameras.
                        registry.cameras.clear();

                        future;
                    }
                }

                // When deinit finishes, a kind 4 MultiRunnable on cameraX.executor receives this
                // shutdown's completer. The returned future therefore waits for camera release.
                deinitFuture.addListener(MultiRunnable(4, cameraX, completer), cameraX.executor);

                return "CameraX shutdownInternal"
            }
            4 -> {
                val job: AsyncResultJob = target as AsyncResultJob;

                // The job's completion is relayed to the completer through ResultRelay.
                job.onCompletion(ResultRelay(1, completer, job));

                return "Deferred.asListenableFuture"
            }
            14 -> {
                val registry: ObserverRegistry = target as ObserverRegistry;

                // The completer is written under the same lock that the kind 0 shutdown holds
                // while it creates this future.
                synchronized(registry.lock) {
                    registry.deinitCompleter = completer;
                }

                return "CameraRepository-deinit"
            }
            19 -> {
                val surface: PendingSurface = target as PendingSurface;

                // The completer is kept on the surface for later completion.
                surface.futureCompleter = completer;

                return "SettableFuture hashCode: ${surface.hashCode()}"
            }
            20 -> {
                val surface: Surface2 = target as Surface2;

                surface.closeCompleter = completer;

                return "SurfaceOutputImpl close future complete"
            }
            else -> {
                val renderer: TextureViewRenderer = target as TextureViewRenderer;

                // Replaces whatever completer nextFrameCompleter held before with this one.
                renderer.nextFrameCompleter.set(completer)

                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Every branch opens the EventStore database and works inside a transaction. Because
     * endTransaction sits in finally, the work rolls back unless setTransactionSuccessful was
     * reached.
     */
    override fun onDbInteracted(): Any? {
        val subject = target;
        when (kind) {
            7 -> {
                val store: EventStore = (subject as UploadTask).eventStore as EventStore;

                val database: SQLiteDatabase = store.openDatabase();

                database.beginTransaction();

                try {
                    // Clears the dropped-event counts and stamps the upload time in one
                    // transaction, so either both change or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped")
                        .execute();

                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                                store.clock.now()
                    ).execute();

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return null
            }
            8 -> {
                val store: EventStore = subject as EventStore;

                val initialCount: Int = MetricsReport.INITIAL_COUNT;

                val accumulator = ResultAccumulator(2, false)

                accumulator.timeWindow = null;

                accumulator.entries = ArrayList();

                accumulator.summary = null;

                accumulator.label = "";

                // The map and the accumulator go to CursorReader together with the store, and they
                // serve as its working state while it reads the dropped-event rows.
                val map = HashMap<Any?, Any?>();

                val database: SQLiteDatabase = store.openDatabase();

                database.beginTransaction();

                try {
                    val rawQuery: Cursor = database.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf<String>()
                    );

                    // Reads the log_source, reason and count rows into a MetricsReport through the
                    // cursor reader.
                    val report = EventStore.withCursor(
                        rawQuery,
                        CursorReader(store, map, accumulator, 4)
                    ) as MetricsReport;

                    // The transaction is marked successful before the return, and finally still
                    // ends it.
                    database.setTransactionSuccessful();

                    return report
                } finally {
                    database.endTransaction();
                }
            }
            9 -> {
                val store: EventStore = subject as EventStore;

                // For example, with now at 10000 ms and an age of 3000, the cutoff is 7000. Rows
                // at 6999 are removed and rows at 7000 are kept.
                val cutoff: Long = store.clock.now() - store.config.eventCleanUpAge;

                val database: SQLiteDatabase = store.openDatabase();

                database.beginTransaction();

                try {

                    val selectionArgs = arrayOf(cutoff.toString());

                    val rawQuery: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        selectionArgs
                    );

                    try {

                        // Before deleting, each transport's count of old events is recorded as
                        // dropped with MESSAGE_TOO_OLD, one call per transport_name group. The
                        // transport name may be null.
                        while (rawQuery.moveToNext()) {

                            val count: Int = rawQuery.getInt(0);
                            val string: String? = rawQuery.getString(1);

                            store.recordDroppedEvents(
                                count,
                                ErrorCode.MESSAGE_TOO_OLD,
                                string
                            );
                        }

                    } finally {
                        rawQuery.close();
                    }

                    // Uses the same cutoff argument as the count query, inside the same
                    // transaction, so the rows counted are the rows deleted. Returns the number of
                    // rows deleted.
                    val delete: Int = database.delete("events", "timestamp_ms < ?", selectionArgs);

                    database.setTransactionSuccessful();

                    return delete
                } finally {
                    database.endTransaction();
                }
            }
            else -> {
                val work: PendingWorkScheduler = subject as PendingWorkScheduler;

                val database: SQLiteDatabase = (work.eventStore as EventStore).openDatabase();

                database.beginTransaction();

                val list: MutableList<TransportTarget>;

                try {

                    // Selects each transport context that has at least one stored event, once per
                    // context.
                    val rawQuery: Cursor = database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    );

                    try {
                        list = ArrayList();

                        while (rawQuery.moveToNext()) {
                            val builder = TransportTarget.builder();

                            builder.setBackendName(rawQuery.getString(1));

                            builder.priority = I7.a_2.b(rawQuery.getInt(2));

                            val string: String? = rawQuery.getString(3);

                            // Extras are stored as Base64 text and decoded with flag 0, which is
                            // Base64.DEFAULT. A null column gives null extras.
                            builder.extras = if (string == null) null else Base64.decode(string, 0);

                            list.add(builder.build())
                        }

                    } finally {
                        rawQuery.close()
                    }

                    database.setTransactionSuccessful();

                } finally {
                    database.endTransaction();
                }

                // Each collected target is scheduled only after the transaction has ended. If the
                // query throws, list is never assigned and nothing is scheduled.
                for (transportTarget in list) {
                    work.scheduler.schedule(transportTarget, 1, false);
                }

                return null
            }
        }
    }

    override fun onImageProxy(source: ImageSource) {
        when (kind) {
            2 -> {
                val viewModel = target as PurchaseSubscriptionsViewModel;
                // The counter is raised under viewModel.lock before the image is handed on.
                synchronized(viewModel.lock) {
                    viewModel.imageCount++;
                }
                viewModel.onImageAvailable(source);
            }
            13 -> {
                try {
                    // Any image that arrives here is closed at once after the warning is logged.
                    // An IllegalStateException from acquiring is swallowed.
                    val closeable: AutoCloseable? = source.acquireLatest();

                    if (closeable != null) {
                        DebugHooks.beforeLog();

                        CameraLogger.warn(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $closeable"
                        );

                        closeable.close();
                    }
                } catch (ignored: IllegalStateException) {
                }
            }
            else -> {
                val forwarder = target as ImageForwarder;

                // Holding forwarder.lock keeps the closed check and the queueing together, so no
                // image is queued once closed is set.
                synchronized(forwarder.lock) {
                    if (!forwarder.closed) {
                        val frame = source.acquireNext();

                        if (frame != null) {
                            val image = frame.unwrapImage();

                            if (image != null) {
                                // The stored timestamp replaces the image's own only when
                                // overrideTimestamp is set and the timestamp is not -1.
                                if (forwarder.overrideTimestamp) {
                                    val timestamp = forwarder.timestamp;
                                    if (timestamp != -1L) {
                                        image.setTimestamp(timestamp);
                                    }
                                }
                                forwarder.imageWriter.queueInputImage(image);
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onErrorResponse(e: VolleyError) {
        CDNAssetLoader.a(target as CDNAssetLoader, e);
    }

    override fun forwardResult(frame: AnalyzedFrame) {
        (target as BarcodeImageAnalyzer).forwardResult(frame);
    }

    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            27 -> {
                CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider);
            }
            else -> {
                RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider);
            }
        }
    }

    /**
     * Builds two EdgeInsets values from windowInsets.a through g and h with the same two
     * arguments. The tracker is updated only when either value differs from the stored one, and
     * the insets are returned unchanged.
     */
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: C0_2
    ): C0_2 {

        val tracker: InsetsTracker = target as InsetsTracker;

        val impl = windowInsets.a;

        val insets: EdgeInsets = EdgeInsets.of(
            impl.g(519),
            impl.g(64)
        );

        val ignoringVisibility: EdgeInsets = EdgeInsets.of(
            impl.h(519),
            impl.h(64)
        );

        if (insets != tracker.currentInsets || ignoringVisibility != tracker.ignoringVisibilityInsets) {
            tracker.currentInsets = insets;
            tracker.ignoringVisibilityInsets = ignoringVisibility;
            val groups = tracker.groups;
            // Visits the groups from last to first.
            for (i in groups.size - 1 downTo 0) {
                val listeners = (groups[i] as InsetsGroup).listeners;
                val lastIndex = listeners.size - 1;
                if (lastIndex >= 0) {
                    throw ListErrors.atIndex(lastIndex, listeners);
                }
            }
        }
        return windowInsets
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            5 -> {
                val manager = target as ConsentManager;

                // On success, the installation ID is saved to shared preferences and set as the
                // device_id Crashlytics key. On failure, the error is only logged.
                if (task.isSuccessful) {

                    Logger3.instance.debug("Installation ID: %s", task.result);

                    val storage = manager.preferencesStorage;
                    val result = task.result as String?;
                    val editor = storage.preferences.edit();
                    editor.putString("com.velnevo.readingeggs.android.domain.storage.device_id", result);
                    // commit writes synchronously before the custom key is set.
                    editor.commit();

                    val result1 = task.result as String?;
                    manager.crashlytics.setCustomKey("device_id", result1);

                } else {

                    Logger3.instance.error("Unable to get Installation ID");
                }
            }
            11 -> {
                val onCompleteAction = target as ActionLambda;

                Logger3.instance.info("Firebase config fetched successfully");

                // Runs the stored action when the task completes.
                onCompleteAction.invoke();
            }
            12 -> {
                com.braze.managers.b0_2.a(target as com.braze.managers.b0_2, task);
            }
            else -> {
                val requester = target as ReviewRequester;

                if (task.isSuccessful) {
                    Logger3.instance.debug("App Review Successfully received review: $task");

                } else {
                    // A failed task adds its message as a custom key when one exists, then records
                    // the exception. A failure with no exception records nothing.
                    val exception = task.exception;
                    if (exception != null) {
                        val message = exception.message;
                        if (message != null) {
                            requester.crashlytics.setCustomKey("AppReviewError", message);
                        }
                        requester.crashlytics.recordException(exception);
                    }

                }
            }
        }
    }

    /**
     * Passes the task to the coordinator and returns whatever it produces.
     */
    override fun then(task: Task<Any?>): Any? {
        return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
    }
}
