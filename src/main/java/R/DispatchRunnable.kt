package R

import `DefaultInAppMessageViewWrapper$open$2`
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.ArrayMap
import android.util.LongSparseArray
import android.view.Surface
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import backpress.BackCallbackObserver
import backpress.LifecycleDispatcher
import app.stream.Callback
import camera.CaptureRequestHolder
import camera.CaptureResultListener
import camera.CaptureSession
import capture.ConfigHolder
import capture.ConfigImpl
import capture.SurfaceHandle
import chains.FutureUtils
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import entries.ItemGroup
import exposure.ExposureHolder
import handles.CallbackHandle
import listeners.StateListener
import locks.LockHolder
import network.ConnectivityReceiver
import network.HandlerHolder
import network.NetworkMonitor
import network.NetworkTypeCallback
import network.StateUpdate
import network.UserRepository
import observers.ObserverHolder
import app.onboarding.child.OnboardingUi
import platform.ConsentManager
import app.login.DisplayHelper
import app.login.Frame
import preview.PreviewHolder
import queue.RunnableQueue
import resolvers.Resolver
import app.feature.CloseableRunner
import scheduling.TaskRunner
import state.StateSnapshot
import app.bundle.Callbacks
import surfaces.Surface2
import tasks.CancelableRunnable
import timeline.TimelineUtils
import tracks.TrackState
import work.Listener
import work.ListenerHub
import work.SessionRepository
import work.WorkToken
import java.net.URI
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

// Runs one of several small tasks, chosen by id, on a target and an argument.
class DispatchRunnable(val id: Int, val target: Any?, val argument: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Ids 0 to 28 pick a branch; any other id falls through to the last one, which releases a
        // Surface and then its SurfaceTexture. Each branch casts target and argument, so a
        // mismatched pair throws ClassCastException.
        when (id) {
            0 -> {
                val frameSink = target as FrameSink
                val executor = frameSink.executor
                val surface2 = argument as Surface2
                // The output is switched to the new surface before the surface is stored in
                // surfaces under its Surface2.
                val surface = surface2.createSurface(executor, Callback(2, frameSink, surface2))
                frameSink.output.setSurface(surface)
                frameSink.surfaces.put(surface2, surface)
            }
            1 -> {
                val checkedStates = MaterialButton.V
                val materialButton = target as MaterialButton
                (argument as Runnable).run()
                val layoutParams = materialButton.C_3
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams)
                    materialButton.C_3 = null
                    materialButton.z = -2.14748365E9f
                }
                materialButton.requestLayout()
            }
            2 -> {
                val items = HashSet<Any?>()
                val itemGroup = target as ItemGroup?
                if (itemGroup != null) {
                    items.addAll(itemGroup.items)
                }
                (argument as ConfigHolder).config as ConfigImpl
            }
            3 -> ((target as PreviewHolder).view as PreviewView).l.b(argument as SurfaceHandle)
            4 -> {
                val observerHolder = target as ObserverHolder
                val pendingRequest = observerHolder.pendingRequest
                // The pending request is dropped only when it is the very same handle instance as
                // the argument. The session is released either way.
                if (pendingRequest != null && pendingRequest === argument as SurfaceHandle) {
                    observerHolder.pendingRequest = null
                    observerHolder.pendingState = null
                }
                val session = observerHolder.session
                if (session != null) {
                    session.release()
                    observerHolder.session = null
                }
            }
            5 -> UserMetadata.b(target as UserMetadata, argument as List<*>)
            6 -> DeviceCacheManager.a(target as DeviceCacheManager, argument as Context)
            7 -> AppStartTrace.a(target as AppStartTrace, argument as TraceMetric.Builder)
            8 -> (target as LifecycleDispatcher).addObserverForBackInvoker(argument as BackCallbackObserver)
            9 -> {
                val runnableQueue = target as RunnableQueue
                val cancelableRunnable = argument as CancelableRunnable
                runnableQueue.execute(cancelableRunnable)
            }
            10 -> {
                val listenerHub = target as ListenerHub
                val consentManager = argument as ConsentManager
                // Listeners are notified while holding the hub's lock, so code that changes the
                // list under that lock waits until every listener has been called.
                synchronized(listenerHub.lock) {
                    for (listener: Listener in listenerHub.listeners) {
                        listener.onUpdate(consentManager, false)
                    }
                }
            }
            11 -> (target as TaskRunner).processor.stopWork(argument as WorkToken, 3)
            12 -> TimelineUtils.trimEvents(target as TrackState, argument as LongSparseArray<*>)
            13 -> {
                val runnable = argument as Runnable
                val closeableRunner = target as CloseableRunner
                try {
                    runnable.run()
                } finally {
                    // finish runs even if the runnable throws.
                    closeableRunner.finish()
                }
            }
            14 -> for (listener in target as List<StateListener>) {
                listener.onChanged((argument as StateSnapshot).value)
            }
            15 -> `DefaultInAppMessageViewWrapper$open$2`.b(target as DefaultInAppMessageViewWrapper, argument as ViewGroup)
            16 -> {
                // The audio manager is stored before the handler holder updates, and is null if
                // the service is unavailable.
                OnboardingUi.audioManager = (target as Context).getSystemService("audio") as AudioManager?
                (argument as HandlerHolder).update()
            }
            17 -> {
                (target as androidx.work.WorkManager).cancelWorkById(argument as UUID)
            }
            18 -> {
                val mainActivity = target as MainActivity
                val uri = argument as URI
                mainActivity.handleUniversalLink(uri)
            }
            19 -> {
                val callbacks = target as Callbacks
                val state = callbacks.state
                // The new state is stored even when the update is not posted. The update is posted
                // only while the handler's looper thread is alive.
                val newState = (argument as ExposureHolder).apply(state)
                callbacks.state = newState
                val stateUpdate = StateUpdate(callbacks, newState, 1)
                val userRepository = callbacks.handlerHolder as UserRepository
                if (userRepository.handler.looper.thread.isAlive) {
                    userRepository.post(stateUpdate)
                }
            }
            20 -> {
                val networkMonitor = target as NetworkMonitor
                val intentFilter = IntentFilter()
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // Each run registers a fresh receiver for connectivity broadcasts. Nothing here
                // unregisters an earlier one.
                val connectivityReceiver = ConnectivityReceiver(networkMonitor, 3)
                (argument as Context).registerReceiver(connectivityReceiver, intentFilter)
            }
            21 -> {
                val networkMonitor = (target as ConnectivityReceiver).owner as NetworkMonitor
                val context = argument as Context
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                // Maps the active network's type and subtype to the monitor's network type codes.
                val networkType = run {
                    // No connectivity manager or a SecurityException gives 0. No active network,
                    // or one that is not connected, gives 1.
                    if (connectivityManager == null) {
                        return@run 0
                    }
                    val activeNetworkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        return@run 1
                    }
                    when (activeNetworkInfo.type) {
                        // For example, type 0 with subtype 13 gives 5. Subtype 20 gives 9 only on
                        // API 29 or higher, and 0 below that.
                        0, 4, 5 -> when (activeNetworkInfo.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }
                // On API 31 or higher a result of 5 is not reported here. A NetworkTypeCallback
                // built with the monitor is registered and then unregistered. Only if that throws
                // is 5 reported directly.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val telephonyCallback = NetworkTypeCallback(networkMonitor)
                        telephonyManager.registerTelephonyCallback(networkMonitor.executor, telephonyCallback)
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback)
                    } catch (e: RuntimeException) {
                        networkMonitor.updateNetworkType(5)
                    }
                } else {
                    networkMonitor.updateNetworkType(networkType)
                }
            }
            22 -> {
                val displayHelper = (target as LockHolder).manager as DisplayHelper
                val pending = argument as AtomicBoolean
                // The release happens on a separate named thread, and only while the flag is still
                // set when this branch runs.
                if (pending.get()) {
                    Thread(DispatchRunnable(23, displayHelper, pending), "ExoPlayer:WakeLockManager").start()
                }
            }
            23 -> {
                val displayHelper = target as DisplayHelper
                val pending = argument as AtomicBoolean
                synchronized(displayHelper) {
                    // The flag is checked again under the helper's lock, because it can be cleared
                    // between starting the thread and taking the lock.
                    if (pending.get()) {
                        val wakeLock = displayHelper.wakeLock as PowerManager.WakeLock?
                        if (wakeLock != null) {
                            wakeLock.release()
                        }
                    }
                }
            }
            24 -> {
                val frame = (target as LockHolder).manager as Frame
                val pending = argument as AtomicBoolean
                // Same as the wake lock branch, but for the wifi lock.
                if (pending.get()) {
                    Thread(DispatchRunnable(25, frame, pending), "ExoPlayer:WifiLockManager").start()
                }
            }
            25 -> {
                val frame = target as Frame
                val pending = argument as AtomicBoolean
                synchronized(frame) {
                    // The flag is re-checked under the frame's lock before releasing. A null lock
                    // is skipped.
                    if (pending.get()) {
                        val wifiLock = frame.wifiLock as WifiManager.WifiLock?
                        if (wifiLock != null) {
                            wifiLock.release()
                        }
                    }
                }
            }
            26 -> {
                val registry = (target as CaptureSession).registry
                val callbacks = registry.callbacks as HashSet<Any?>
                val callbackHandle = argument as CallbackHandle
                // The handle is removed from both the callback set and the executor map, so
                // neither keeps it.
                callbacks.remove(callbackHandle)
                (registry.executors as ArrayMap<Any?, Any?>).remove(callbackHandle)
            }
            27 -> {
                val captureSession = target as CaptureSession
                val currentId = captureSession.currentId()
                // The future for the current id completes the argument future.
                FutureUtils.propagate(
                    OnboardingUi.futureOf(Resolver(captureSession, currentId)),
                    argument as androidx.concurrent.futures.j_2
                )
            }
            28 -> {
                val captureRequestHolder = target as CaptureRequestHolder
                val completed = HashSet<CaptureResultListener>()
                val listeners = captureRequestHolder.listeners as HashSet<CaptureResultListener>
                // Listeners that return true are collected first and removed after the loop.
                // Removing them while iterating the HashSet would throw
                // ConcurrentModificationException.
                for (listener in listeners) {
                    if (listener.onCaptureResult(argument as TotalCaptureResult)) {
                        completed.add(listener)
                    }
                }
                if (!completed.isEmpty()) {
                    listeners.removeAll(completed)
                }
            }
            else -> {
                (target as Surface).release()
                (argument as SurfaceTexture).release()
            }
        }
    }
}
