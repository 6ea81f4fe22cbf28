/*
 * Runs one of many small steps chosen by kind, casting target and payload to the types that kind
 * expects. Several cases chain work onward. Kind 1 runs another DispatchRunnable inside a slot
 * lock, kind 23 runs a command and then advances a SerialExecutor, and kind 25 counts down a latch
 * however the stream ends. The surface-creating cases, kind 27 and the final branch, check that
 * they are on the renderer's GL thread after it is initialized. Teardown cases 4, 18 and 19
 * complete futures or turn a failed termination into an exception.
 */
package app.dispatch

import app.callbacks.ActionDispatcher

import app.ui.compat.CaptureSession
import app.ui.compat.FrameHolder
import app.ui.compat.LockedSlot
import app.ui.compat.RequestProcessor
import app.ui.compat.SessionAware

import camera.CaptureCallback
import camera.CaptureSetupKey
import camera.CloseableStage
import camera.LockedExecutor
import camera.OutputConfig
import camera.SurfaceBinder
import camera.SurfaceProvider
import camera.Utils

import app.delivery.EventDispatcher
import app.delivery.PeriodId

import app.dispatch4.ImageSession
import app.imaging.Pool

import app.capture.CaptureResultHolder
import app.capture.Completer
import app.capture.DeferrableSurface
import app.capture.KeyedCallback
import app.capture.LifecycleHost
import app.capture.LifecycleObserver
import app.capture.ObserverHost
import app.capture.ObserverRegistry

import app.task.SerialExecutor

import app.util.LogTags
import app.util.ValueSink

import app.analytics.EventAction
import app.bundle.Callbacks
import app.common.LiveDataHolder
import app.common.Payload
import app.common.PoolHolder
import app.functional.EventConsumer
import app.login.MultiSlotHolder
import app.camera.Registry
import app.requests.Request
import app.results.Listener
import app.stream.Config
import app.stream.Player
import app.stream.SurfaceReleaseListener
import app.stream.origin.Filter
import app.stream.origin.Focus
import app.surfaces.OutputCallback
import app.texture.TextureHolder
import app.threading.ThreadUtils
import app.workers.CameraStream

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.Surface
import android.widget.ImageView

import androidx.concurrent.futures.j_2
import androidx.lifecycle.J_2
import androidx.lifecycle.K_2

import com.braze.images.f_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import app.playback.FrameCounters
import app.playback.PlayerListener
import app.playback.ResultHolder
import app.playback.StateUpdate

class DispatchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    /**
     * Removes host from the releasing set. When the last host leaves, it completes the pending
     * release with null and drops both the completer and the future.
     */
    private fun releaseEntry() {
        val registry = target as ObserverRegistry
        val host = payload as ObserverHost
        // The removal and the emptiness check share one lock, so two hosts finishing at once
        // cannot both see the set empty.
        synchronized(registry.lock) {
            registry.releasing.remove(host)
            if (registry.releasing.isEmpty()) {
                // !! throws if the set empties while no release completer is set.
                registry.releaseCompleter!!.b(null)
                registry.releaseCompleter = null
                registry.releaseFuture = null
            }
        }
    }

    /**
     * Waits for the surface's termination future. On success it logs the active count after
     * lowering it by one. On any exception it warns with the stack trace captured in payload and
     * rethrows.
     */
    private fun handleSurfaceTermination() {
        val surface = target as DeferrableSurface
        val stackTrace = payload as String
        try {
            // get() blocks this thread until termination completes or fails.
            surface.terminationFuture.get()
            // The shared active count drops once per terminated surface, while totalCount is only
            // read.
            surface.logCounts(DeferrableSurface.activeCount.decrementAndGet(), DeferrableSurface.totalCount.get(), "Surface terminated")
            return
        } catch (e: Exception) {
            Utils.warn("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace)
            // Reads closed and useCount under the surface lock so the message reports a matching
            // pair.
            synchronized(surface.lock) {
                val closed = surface.closed
                val useCount = surface.useCount
                val message = String.format(
                    "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                    surface, closed, useCount
                )
                throw IllegalArgumentException(message, e)
            }
        }
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun run() {
        // A target or payload of the wrong type for its kind throws ClassCastException only when
        // run() executes.
        when (kind) {
            0 -> (target as BuildServicesContinuation).deliverTypeface(payload as Typeface)
            // Activates the session first, then advances the slot and runs next on this thread
            // while still holding slot.lock.
            1 -> { val holder = target as FrameHolder; (holder.session as CaptureSession).activate(); val slot = holder.slot as LockedSlot; val next = payload as DispatchRunnable; synchronized(slot.lock) { slot.advance(); next.run() } }
            // process is called with offset 0, and its return value is stored into result.
            2 -> { val processor = target as RequestProcessor; val result = processor.result; val context = processor.context; result.set(processor.process(payload as Payload, context, 0)) }
            3 -> { val session = target as SessionAware; (payload as Completer).complete(session) }
            // Clears all four session collections and zeroes openCount under the registry lock,
            // then resets the state tracker. When a handler thread exists, it shuts down a
            // LockedExecutor's delegate if that delegate is still running and quits the thread.
            // The completer gets null last.
            4 -> { val provider = target as SurfaceProvider; val completer = payload as j_2; val coordinator = provider.coordinator; val registry = coordinator.registry; synchronized(registry.lock) { registry.sessions.clear(); registry.closingSessions.clear(); registry.pendingSessions.clear(); registry.createdSessions.clear(); registry.openCount = 0 }; coordinator.stateTracker.reset(); if (provider.handlerThread != null) { val executor = provider.executor; if (executor is LockedExecutor) { synchronized(executor.lock) { if (!executor.delegate.isShutdown) { executor.delegate.shutdown() } } }; provider.handlerThread.quit() }; completer.b(null) }
            // The second stage is optional; a null payload closes only the target.
            5 -> { (target as CloseableStage).close(); val next = payload as CloseableStage?; if (next != null) { next.close() } }
            6 -> { val config = target as OutputConfig; (payload as Completer).complete(config) }
            7 -> (target as SurfaceBinder).bind(payload as CaptureCallback)
            8 -> (target as ValueSink).accept(payload)
            9 -> (target as EventDispatcher).dispatch(payload as Request)
            // Passing false to jobFinished tells the job scheduler not to reschedule this job.
            10 -> { val schedulerField = JobInfoSchedulerService.a; (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false) }
            11 -> f_2.a(target as Bitmap, payload as ImageView)
            12 -> ((target as PoolHolder).pool as Pool).handler.dispatch(payload as MultiSlotHolder)
            13 -> { val session = target as ImageSession; val tag = LogTags.tag; Callbacks.forward(session.listener.player.stateListeners, payload as StateUpdate) }
            // Records the result as lastResult before queuing it under code 25 inside a
            // ResultHolder.
            14 -> { val session = target as ImageSession; val tag = LogTags.tag; val player = session.listener.player; val result = payload as MultiSlotHolder; player.lastResult = result; val holder = ResultHolder(result); player.eventQueue.enqueue(25, holder) }
            // The empty lock makes pending writes to the counters visible before they are reported.
            15 -> { val session = target as ImageSession; val counters = payload as FrameCounters; synchronized(counters) { }; val listener = session.listener; val tag = LogTags.tag; val collector = listener.player.collector; val eventTime = collector.eventTimeFor(collector.periodQueue.readingPeriod as PeriodId); collector.sendEvent(eventTime, 1020, EventAction(eventTime, counters, 1)) }
            16 -> (target as ObserverHost).info().state().j(payload as K_2<Any?>)
            17 -> (target as LifecycleHost).registry().unregister(payload as LifecycleObserver)
            18 -> releaseEntry()
            19 -> handleSurfaceTermination()
            // d() yields the live data's current value; when it is null, no result is delivered.
            20 -> { val holder = ((target as LiveDataHolder).liveData as J_2<*>).d() as CaptureResultHolder?; if (holder != null) { val result = holder.result; (payload as Listener).onResult(result) } }
            // The callback is taken from the map entry's key, not its value.
            21 -> { val callback = (target as Map.Entry<*, *>).key as KeyedCallback; val holder = payload as CaptureResultHolder; callback.onResult(holder.result) }
            // Installs the new texture and surface and repoints every listener's player before
            // releasing the old pair, so no player is left on a released surface. Either old
            // object may be null, for example on first use.
            22 -> { val textureHolder = target as TextureHolder; val oldTexture = textureHolder.surfaceTexture; val oldSurface = textureHolder.surface; val texture = payload as SurfaceTexture; val surface = Surface(texture); textureHolder.surfaceTexture = texture; textureHolder.surface = surface; for (listener in textureHolder.listeners as CopyOnWriteArrayList<PlayerListener>) { listener.player.setVideoSurface(surface) }; oldTexture?.release(); oldSurface?.release() }
            // Because of finally, scheduleNext runs even if command throws, so one failing task
            // does not stall the serial queue.
            23 -> { val command = target as Runnable; val executor = payload as SerialExecutor; try { command.run() } finally { executor.scheduleNext() } }
            24 -> Registry.attach(target as Registry, payload as J_2<*>)
            // countDown in finally releases waiters even when run throws.
            25 -> { val stream = target as CameraStream; val latch = payload as CountDownLatch; try { stream.run() } finally { latch.countDown() } }
            // Builds the output surface with an OutputCallback of kind 1, registers it with the
            // renderer, then records it in outputSurfaces keyed by config.
            26 -> { val player = target as Player; val executor = player.executor; val config = payload as Config; val surface = config.getSurface(executor, OutputCallback(1, player, config)); player.renderer.registerOutputSurface(surface); player.outputSurfaces.put(config, surface) }
            // inputCount rises before the checks, which require an initialized renderer and the GL
            // thread. A SurfaceTexture on the renderer's texture name is sized to the request's
            // resolution, and its Surface goes to the request with a release listener. Frames are
            // then reported to player on player.handler.
            27 -> { val player = target as Player; player.inputCount++; val renderer = player.renderer; ThreadUtils.checkInitialized(renderer.initialized as AtomicBoolean, true); ThreadUtils.checkGlThread(renderer.glThread as Thread); val textureName = renderer.textureName; val texture = SurfaceTexture(textureName); val request = payload as CaptureCallback; val size = request.resolution; texture.setDefaultBufferSize(size.width, size.height); val surface = Surface(texture); val action = ActionDispatcher(12, player, request); val executor = player.executor; request.addListener(executor, action); request.provideSurface(surface, executor, SurfaceReleaseListener(player, request, texture, surface)); texture.setOnFrameAvailableListener(player, player.handler) }
            // The consumer is read from the reference when this runs, so whichever consumer is set
            // at that moment receives the key.
            28 -> { val config = target as Config; ((payload as AtomicReference<*>).get() as EventConsumer).accept(CaptureSetupKey(config)) }
            else -> { val filter = target as Filter; filter.requestCount++; val request = payload as CaptureCallback; val renderer = filter.renderer; ThreadUtils.checkInitialized(renderer.initialized as AtomicBoolean, true); ThreadUtils.checkGlThread(renderer.glThread as Thread); val primary = request.primary; val textureName = if (primary) renderer.primaryTextureName else renderer.secondaryTextureName; val texture = SurfaceTexture(textureName); val size = request.resolution; texture.setDefaultBufferSize(size.width, size.height); val surface = Surface(texture); val listener = Focus(filter, texture, surface); request.provideSurface(surface, filter.executor, listener); if (primary) { filter.primaryTexture = texture } else { filter.secondaryTexture = texture; texture.setOnFrameAvailableListener(filter, filter.handler) } }
        }
    }
}
