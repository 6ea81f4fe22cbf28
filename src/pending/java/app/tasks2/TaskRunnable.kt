/*
 * Packs many small deferred jobs into one Runnable: caseId picks the job, and three untyped
 * payload slots carry its arguments, which run() casts back to the types that job expects. Callers
 * post an instance to a view, handler or executor; the cases share no state, and each instance
 * only ever runs the branch fixed when it was built. Any caseId outside 0 to 28 falls to the
 * playback branch in else. A payload of the wrong type fails with a ClassCastException when run()
 * executes, not when the runnable is constructed.
 */
package app.tasks2

import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.widget.ListView
import androidx.camera.core.CameraUnavailableException
import androidx.lifecycle.K_2
import androidx.work.impl.WorkDatabase
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.Charsets
import com.braze.events.FeedUpdatedEvent
import com.braze.ui.BrazeFeedFragment
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.posthog.internal.replay.RRPluginEvent
import com.posthog.internal.replay.capture
import com.appsflyer.internal.AFa1uSDK
import com.appsflyer.internal.AFd1uSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1rSDK
import app.camera.AppHelpers
import app.cancel.WorkCanceller
import app.capture.CameraCallbackRelay
import app.capture.CameraDescriptor
import app.capture.CameraStateCallback
import app.collect.FrozenList
import app.collect.ListBuilder
import app.db.SqlQuery
import app.dispatch2.PeriodId
import app.emoji.FontLoadTask
import app.flags.SwitchState
import app.fonts.FontProviders
import app.fonts.LoadCallback
import app.launch.WorkLauncher
import app.listeners.SurfaceReleaseListener
import app.logging.WorkLogger
import app.media.CameraSession
import app.media.PeriodQueueTracker
import app.metadata.FontMetadataLoader
import app.metadata.LoadCallbackAdapter
import app.metadata.MetadataLoader
import app.model.EntryHandler
import app.model.ForwardingCallback
import app.net.ApiResponse
import app.net.CallbackCall
import app.net.ResponseCallback
import app.player.PlayerCore
import app.preview.SurfacePreview
import app.replay.ReplayIntegration
import app.replaylog.LogcatIntegration
import app.replaylog.LogcatParser
import app.replaylog.ObservedViewStatus
import app.runtime.VoidBlock
import app.state.EntryContext
import app.state.ToggleState
import app.timeline.TimelinePeriod
import app.tracking.AnalyticsClient
import app.ui.compat.CameraLog
import app.ui.compat.PreviewSurfaceRequest
import app.util.RuntimeHelpers
import app.work.WorkEnvironment
import app.work.WorkProcessor
import app.work.WorkRunner
import app.work.WorkToken

/**
 * Payload order matters per case; for example case 6 expects the preview, the surface request and
 * the release listener in that order.
 */
class TaskRunnable(val payloadA: Any?, val payloadB: Any?, val payloadC: Any?, val caseId: Int) : Runnable {

    /**
     * Fixes caseId at 23 so the flag, completer and function line up with the slots that branch
     * reads.
     */
    constructor(
        cancelled: AtomicBoolean,
        completer: androidx.concurrent.futures.j_2<Any?>,
        function: Function0<*>
    ) : this(cancelled, completer, function, 23)

    override fun run() {
        when (caseId) {
            0 -> {
                val host = payloadA as Service
                // Case 0 runs the action-mode start that ActionModeSuspendLambda posts when it is
                // off the view's thread. A null result means no mode was shown, so the session
                // passed in payloadC is closed here.
                val startActionMode = host.view.startActionMode(ActionModeCallback(payloadB as ContextMenuLambda), 1)
                host.actionMode = startActionMode
                if (startActionMode == null) {
                    (payloadC as LogWriter).close()
                }
            }

            1 -> {
                val cameraUnavailableException = payloadA as CameraUnavailableException?
                val relay = payloadB as CameraCallbackRelay
                // Case 1 reports the exception when one is present; only otherwise is the list
                // passed on as the result.
                if (cameraUnavailableException != null) {
                    relay.listener.onError(cameraUnavailableException)
                } else {
                    relay.listener.onResult(payloadC as List<*>)
                }
            }

            2 -> {
                val cameras = payloadA as ArrayList<*>
                val observer = payloadB as K_2
                val cameraId = payloadC as String
                try {
                    // Case 2 scans for the first descriptor whose cameraId equals payloadC. When
                    // nothing matches, no observer is attached, and an IllegalArgumentException
                    // ends the job quietly.
                    val iterator = cameras.iterator()
                    var match: Any? = null
                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }
                        val next = iterator.next()
                        if ((next as CameraDescriptor).cameraId == cameraId) {
                            match = next
                            break
                        }
                    }
                    val camera = match as CameraDescriptor?

                    if (camera != null) {
                        // A matching camera with null stateData is skipped as well.
                        camera.stateData?.j(observer)
                    }
                } catch (e: IllegalArgumentException) {
                    return
                }
            }

            3 -> {
                // Case 3 runs exactly one of the two runnables, chosen by the toggle's current
                // value when the job runs.
                if ((payloadA as ToggleState).enabled) {
                    (payloadB as Runnable).run()
                    return
                } else {
                    (payloadC as Runnable).run()
                    return
                }
            }

            4 -> {
                (payloadA as EntryHandler).handle(payloadB as EntryContext, payloadC as Map.Entry<*, *>)
            }

            5 -> {
                // Case 5 follows the same choice as case 3, but reads a SwitchState instead.
                if ((payloadA as SwitchState).active) {
                    (payloadB as Runnable).run()
                    return
                } else {
                    (payloadC as Runnable).run()
                    return
                }
            }

            6 -> {
                val requestCallback = (payloadA as SurfacePreview).requestCallback
                // Case 6 first cancels any earlier surface request. If an invalidate is pending,
                // the flag is cleared and this request is declined and completed right away, so
                // only this one request is affected.
                requestCallback.cancelPreviousRequest()
                val request = payloadB as PreviewSurfaceRequest
                if (requestCallback.needsInvalidate) {
                    requestCallback.needsInvalidate = false
                    request.willNotProvideSurface()
                    request.cancellationCompleter.b(null)
                    return
                }
                // Otherwise the request, its release listener and its resolution are stored, and
                // surfaceProvided is reset before a completion is attempted with the current
                // surface.
                requestCallback.surfaceRequest = request
                requestCallback.notInUseListener = payloadC as SurfaceReleaseListener
                val size = request.resolution
                requestCallback.targetSize = size
                requestCallback.surfaceProvided = false
                if (requestCallback.tryToComplete()) {
                    return
                }
                CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                // When completion is not possible yet, the holder is resized so that a new surface
                // of the requested size gets created; a 1280x720 request leads to
                // setFixedSize(1280, 720).
                requestCallback.preview.surfaceView.holder.setFixedSize(size.width, size.height)
            }

            7 -> {
                val task = payloadA as FontLoadTask
                val callback = payloadB as LoadCallback
                val executor = payloadC as ThreadPoolExecutor
                try {
                    // Case 7: a missing provider throws into the catch below, so every failure
                    // reaches the callback the same way.
                    val provider = FontProviders.findProvider(task.context)
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontLoader = provider.config as FontMetadataLoader
                    synchronized(fontLoader.lock) {
                        // The executor is assigned under the loader's lock before loading starts,
                        // so the load runs with this pool.
                        fontLoader.executor = executor
                    }
                    (provider.config as MetadataLoader).load(LoadCallbackAdapter(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    // After a failure the pool is shut down, because nothing else will be
                    // submitted to it.
                    executor.shutdown()
                }
            }

            8 -> {
                // Case 8 passes its payloads to the static helper in reverse order: C, then B,
                // then A.
                BrazeFeedFragment.H(payloadC as ListView, payloadB as FeedUpdatedEvent, payloadA as BrazeFeedFragment)
            }

            9 -> {
                // Cases 9 to 16 forward their three payloads in slot order to static helpers; each
                // cast must match the type that helper takes.
                AFa1uSDK.c(
                    payloadA as AFa1uSDK,
                    payloadB as Context,
                    payloadC as Intent
                )
            }

            10 -> {
                AFd1uSDK.a(
                    payloadA as AFd1uSDK,
                    payloadB as Throwable,
                    payloadC as String
                )
            }

            11 -> {
                AFj1rSDK.d(
                    payloadA as AFj1rSDK,
                    payloadB as AFi1aSDK,
                    payloadC as Runnable
                )
            }

            12 -> {
                SessionManager.a(
                    payloadA as SessionManager,
                    payloadB as Context,
                    payloadC as PerfSession
                )
            }

            13 -> {
                TransportManager.f(payloadA as TransportManager, payloadB as GaugeMetric, payloadC as ApplicationProcessState)
            }

            14 -> {
                TransportManager.c(payloadA as TransportManager, payloadB as TraceMetric, payloadC as ApplicationProcessState)
            }

            15 -> {
                TransportManager.d(payloadA as TransportManager, payloadB as NetworkRequestMetric, payloadC as ApplicationProcessState)
            }

            16 -> {
                ConfigGetParameterHandler.a(
                    payloadA as BiConsumer<*, *>,
                    payloadB as String,
                    payloadC as ConfigContainer
                )
            }

            17 -> {
                val view = payloadA as View
                val status = payloadB as ObservedViewStatus
                val integration = payloadC as ReplayIntegration
                val viewTreeObserver = view.viewTreeObserver
                // Case 17 removes the draw listener only while the observer is alive and the view
                // is still attached; a failure to remove it is logged, not thrown.
                if (viewTreeObserver != null && viewTreeObserver.isAlive && view.isAttachedToWindow) {
                    try {
                        view.viewTreeObserver?.removeOnDrawListener(status.onDrawListener)
                    } catch (e: Throwable) {
                        integration.config.logger.log("Removing the viewTreeObserver failed: $e.")
                    }
                }
            }

            18 -> {
                val integration = payloadA as ReplayIntegration
                val decorView = payloadB as View
                val window = payloadC as Window
                try {
                    // Case 18: snapshot errors are logged, so they never propagate to whatever
                    // thread ran this job.
                    ReplayIntegration.generateSnapshot(integration, WeakReference(decorView), WeakReference(window))
                } catch (e: Throwable) {
                    integration.config.logger.log("Session Replay generateSnapshot failed: $e.")
                }
            }

            19 -> {
                val call = (payloadA as ForwardingCallback).call as CallbackCall
                // Case 19 checks cancellation at delivery time. A call canceled after its response
                // arrived still gets onFailure with an IOException instead of the response.
                if (call.delegate.isCanceled()) {
                    (payloadB as ResponseCallback).onFailure(call, IOException("Canceled"))
                } else {
                    (payloadB as ResponseCallback).onResponse(call, payloadC as ApiResponse)
                }
            }

            20 -> {
                // Case 20 passes the stored throwable to onFailure for the same wrapped call.
                val call = (payloadA as ForwardingCallback).call as CallbackCall
                (payloadB as ResponseCallback).onFailure(call, payloadC as Throwable)
            }

            21 -> {
                val command = payloadA as ArrayList<String>
                val integration = payloadB as LogcatIntegration
                val postHog = payloadC as AnalyticsClient
                var process: Process? = null
                try {
                    // Case 21 runs the command list as a process and reads its output as UTF-8
                    // lines through an 8192-character buffer. integration.running is set first, so
                    // clearing it elsewhere ends the loop after the current line.
                    process = Runtime.getRuntime().exec(command.toTypedArray())
                    BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 8192).use { reader ->
                        integration.running = true
                        var line: String? = null
                        do {
                            try {
                                line = reader.readLine()
                                // only while replay is active; skips blank lines, the SDK's own output and StrictMode
                                if (integration.postHog?.isReplayActive() != true || line.isNullOrEmpty() ||
                                    line.contains("PostHog", false) || line.contains("StrictMode", false)
                                ) {
                                    // In a do-while loop, continue jumps to the condition, so a
                                    // null line at the end of the stream still ends the loop.
                                    continue
                                }
                                // Lines the parser cannot read are skipped.
                                val entry = LogcatParser().parse(line) ?: continue
                                val props = LinkedHashMap<String, Any>()
                                props["level"] = entry.level.toString()
                                val tag = entry.tag?.trim() ?: ""
                                val text = entry.text?.trim() ?: ""
                                // Tag and text are trimmed before they are joined; a tag of " Net
                                // " and a text of "timeout " give "Net: timeout".
                                props["payload"] = listOf("$tag: $text")
                                // An entry without a timestamp is stamped with the integration's
                                // current time instead.
                                val time = entry.timestamp?.time?.time
                                    ?: integration.config.dateProvider.currentTimeMillis()
                                listOf(RRPluginEvent("rrweb/console@1", props, time)).capture(postHog)
                            } catch (e: Throwable) {
                                // a bad line must not stop the capture
                            }
                        } while (line != null && integration.running)
                    }
                } catch (e: Throwable) {
                    // logcat is unavailable or the stream broke
                } finally {
                    // The process is destroyed in every outcome, whether the stream ended, the
                    // loop was stopped, or starting or reading failed.
                    process?.destroy()
                }
            }

            22 -> {
                // Case 22 does nothing at all once the flag is set. Otherwise the block's success
                // goes to b with null, and any throwable goes to d.
                if (!(payloadA as AtomicBoolean).get()) {
                    try {
                        (payloadC as VoidBlock).invoke()
                        (payloadB as androidx.concurrent.futures.j_2<Void?>).b(null)
                    } catch (t: Throwable) {
                        (payloadB as androidx.concurrent.futures.j_2<Void?>).d(t)
                    }
                }
            }

            23 -> {
                val atomicBoolean = payloadA as AtomicBoolean
                val completer = payloadB as androidx.concurrent.futures.j_2<Any?>
                val function = payloadC as Function0<*>
                // Case 23 follows the same rule, but passes the function's return value to b.
                if (!atomicBoolean.get()) {
                    try {
                        completer.b(function.invoke())
                    } catch (t: Throwable) {
                        completer.d(t)
                    }
                }
            }

            24 -> {
                val processor = payloadA as WorkProcessor
                val future = payloadB as androidx.concurrent.futures.m
                val runner = payloadC as WorkRunner
                var reschedule = true
                try {
                    // reschedule stays true when the future was interrupted or failed; other
                    // exceptions propagate.
                    reschedule = (future.b.get() as Boolean)
                } catch (e: InterruptedException) {
                    // keeps the default
                } catch (e: ExecutionException) {
                    // keeps the default
                }
                synchronized(processor.lock) {
                    val generationalId = RuntimeHelpers.generationalId(runner.workSpec)
                    val workSpecId = generationalId.workSpecId
                    // The runner is removed only if the map still holds this same instance, so a
                    // newer runner under the same id is left alone. Listeners are notified while
                    // the lock is held.
                    if (processor.findRunner(workSpecId) === runner) {
                        processor.removeRunner(workSpecId)
                    }
                    WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
                    for (listener in processor.listeners) {
                        listener.onExecuted(generationalId, reschedule)
                    }
                }
            }

            25 -> {
                val launcher = payloadA as WorkLauncher
                (launcher.processor as WorkProcessor).startWork(payloadB as WorkToken, payloadC as ForwardingCallback)
            }

            26 -> {
                val queries = (payloadA as WorkDatabase).s()
                // Case 26 looks up the ids of specs tied to the name in payloadB whose state is
                // not one of the three listed values.
                val query = SqlQuery.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                query.bindString(1, payloadB as String)
                val database: WorkDatabase = queries.database
                database.b()

                val cursor = AppHelpers.query(database, query, false)
                val ids = try {
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }
                val iterator = ids.iterator()
                // Each id found is cancelled separately, so two matching ids lead to two cancel
                // calls.
                while (iterator.hasNext()) {
                    WorkCanceller.cancel(payloadC as WorkEnvironment, iterator.next())
                }
            }

            27 -> {
                InAppMessageImmersiveBaseView.b(
                    payloadA as View,
                    payloadB as InAppMessageImmersiveBaseView,
                    payloadC as ViewParent
                )
            }

            28 -> {
                // Case 28 registers the callback in the set and maps it to the executor it should
                // run on.
                val registry = (payloadA as CameraSession).callbackRegistry
                val callback = payloadC as CameraStateCallback
                (registry.callbacks as HashSet<Any?>).add(callback)
                (registry.executors as ArrayMap<Any?, Executor>).put(callback, payloadB as Executor)
            }

            else -> {
                val core = payloadA as PlayerCore
                // The else branch copies the built periods into the tracker's queue.
                val periods = (payloadB as ListBuilder).build()
                val analytics = core.analytics
                val player = analytics.player
                val tracker = analytics.periodTracker
                tracker.queue = FrozenList.copyOf(periods)
                // Only a non-empty list sets the playing period, to its first entry, and the
                // reading period, to payloadC. For [p0, p1] the playing period is p0; an empty
                // list leaves both unchanged.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods[0] as PeriodId
                    tracker.readingPeriod = payloadC as PeriodId
                }
                // An existing current period is kept; it is derived from the player and the queue
                // only when it is still null.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player,
                        tracker.queue as FrozenList,
                        tracker.playingPeriod as PeriodId?,
                        tracker.period as TimelinePeriod
                    )
                }
                // The timelines are refreshed from the player's current timeline in every case,
                // after the periods are updated.
                tracker.updateTimelines(player.currentTimeline())
            }
        }
    }
}
