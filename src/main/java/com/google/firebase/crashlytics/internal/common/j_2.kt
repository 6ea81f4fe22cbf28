package com.google.firebase.crashlytics.internal.common

import camera.CameraAvailabilityConfig
import camera.Logger2

import imaging.ImageAvailableListener
import imaging.ImageSource

import insets.OnApplyWindowInsetsListenerHolder
import insets.WindowInsetsState

import android.app.AlertDialog
import android.content.Context
import android.view.View

import androidx.concurrent.futures.CallbackToFutureAdapter

import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent

import app.banner.BannerContainerView

import buttons.CheckableButtonHolder

import callbacks.SuccessCallback

import capture.CaptureRunnable
import capture.SessionConfigUpdater
import capture.ZslController

import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.login.LoginFragment
import com.braze.models.cards.ICardListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent

import completion.CompletionListener

import content.ContentEvent

import continuations.TaskContinuation

import app.login.DatabaseCallback

import app.purchase.DialogClickHandler

import R.DispatchRunnable

import androidx.activity.result.ActivityResultCallback as ResultConsumer
import eventdata.SessionEventData
import eventdata.TimedDataConsumer

import flow.SharedFlowHolder

import functions.ItemConsumer
import functions.ItemMapper

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

import listeners.EventListener
import listeners.SessionStartEvent
import listeners.StateEvent

import nodes.ListenerNode

import queue.QueuedEvent

import readers.TimedDataReader

import results.ResultCallback

import sqlite.DatabaseConfigHolder
import sqlite.DatabaseOpenHelper
import sqlite.DatabaseOpenHelperFactory

import sqliteframework.DatabaseConfig

import subscribers.EventSource
import subscribers.EventSubscriber

import timing.TimedEventData

import app.ui5.UiUtils

import units.ValueConsumer

/**
 * One adapter implements many callback interfaces. `kind` picks the branch a call runs, and
 * `target` must already have the type that branch casts to, or the cast throws.
 */
class j_2(val target: Any?, val kind: Int) : Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, TaskContinuation, ResultConsumer<Any?>, DatabaseOpenHelperFactory, ItemConsumer, ItemMapper, ICardListener, ResultCallback, OnApplyWindowInsetsListenerHolder, OnSuccessListener<Any?>, CompletionListener, CallbackToFutureAdapter.Resolver<Any?>, ImageAvailableListener, TimedDataConsumer {
    // com.google.android.gms.tasks.Continuation
    override fun then(task: Task<Any?>): Any? {
        // Kinds 0, 1 and 2 each expect a fixed target type. Every other kind falls through to the
        // Task branch.
        return when (this.kind) {
            0 -> Utils.a(this.target as CountDownLatch, task)
            1 -> CrashlyticsWorker.d(this.target as Runnable, task)
            2 -> CrashlyticsWorker.e(this.target as SuccessContinuation<*, *>, task)
            else -> FirebaseRemoteConfig.d(this.target as Task<*>, task)
        }
    }

    // com.google.android.gms.tasks.SuccessContinuation
    override fun then(obj: Any?): Task<Any?> {
        // Ignores kind: target must be a FetchResponse and the success value a ConfigContainer.
        return ConfigFetchHandler.b(this.target as ConfigFetchHandler.FetchResponse, obj as ConfigContainer)
    }

    override fun onActivityResult(obj: Any?) {
        when (this.kind) {
            14 -> {
                val homeFragment = this.target as HomeFragment
                // The stored preference key acts as a once-only marker. Once it exists, neither
                // analytics event is tracked again.
                if (!homeFragment.sharedPreferencesStorage.sharedPreferences.contains("com.velnevo.readingeggs.android.domain.last_notification_permission_status")) {
                    if (homeFragment.notificationManager.areNotificationsEnabled()) {
                        homeFragment.analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.NOTIFICATIONS_ALLOWED, null))
                    } else {
                        homeFragment.analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.NOTIFICATIONS_DENIED, null))
                    }
                    val iCompletionListener = homeFragment.sharedPreferencesStorage
                    val areNotificationsEnabled = homeFragment.notificationManager.areNotificationsEnabled()
                    val editorEdit = iCompletionListener.sharedPreferences.edit()
                    editorEdit.putBoolean("com.velnevo.readingeggs.android.domain.last_notification_permission_status", areNotificationsEnabled)
                    // commit() writes synchronously, so the marker is stored before this returns.
                    editorEdit.commit()
                }
                return
            }
            else -> {
                // Every kind other than 14 expects a non-null Boolean, and a null result throws
                // here.
                val booleanValue = obj as Boolean
                val loginFragment = this.target as LoginFragment
                // On false the user gets a dialog and stays on this screen. Only true goes on to
                // navigate back.
                if (!booleanValue) {
                    AlertDialog.Builder(loginFragment.requireContext()).setTitle(2131951676).setMessage(2131951675)
                        .setPositiveButton(2131951801, DialogClickHandler(loginFragment, 1)).setNegativeButton(2131951677, null)
                        .show()
                    return
                }
                loginFragment.firebaseRemoteConfigRepo
                loginFragment.navigateBackIfPossible()
            }
        }
    }

    override fun accept(obj: Any?) {
        (this.target as EventSubscriber).onEvent(obj as QueuedEvent)
    }

    override fun apply(obj: Any?): Any? {
        return EventGDTLogger.a(this.target as EventGDTLogger, obj as SessionEvent)
    }

    override fun onTimedEvent(time: Long, sessionEventData: SessionEventData) {
        when (this.kind) {
            // Kind 18 uses consume and every other kind uses consumeAll, both writing to the same
            // outputs.
            18 -> TimedDataReader.consume(time, sessionEventData, (this.target as TimedEventData).outputs)
            else -> TimedDataReader.consumeAll(time, sessionEventData, (this.target as TimedEventData).outputs)
        }
    }

    // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The returned string only labels the future. The runnable given to the executor holds the
        // completer and must complete it, or the future stays pending.
        when (this.kind) {
            20 -> {
                val sessionConfigUpdater = this.target as SessionConfigUpdater
                sessionConfigUpdater.executor.execute(DispatchRunnable(27, sessionConfigUpdater, completer))
                return "updateSessionConfigAsync"
            }
            else -> {
                val cameraAvailabilityConfig = this.target as CameraAvailabilityConfig
                (cameraAvailabilityConfig.executor as Executor).execute(CaptureRunnable(2, cameraAvailabilityConfig, completer))
                return "FetchData for CameraAvailability"
            }
        }
    }

    /**
     * Both checks throw before anything is built, so a null callback or a null or empty name never
     * reaches the helper.
     */
    override fun create(databaseConfigHolder: DatabaseConfigHolder): DatabaseOpenHelper {
        val context = this.target as Context
        val databaseCallback = databaseConfigHolder.callback as DatabaseCallback?
        if (databaseCallback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val name = databaseConfigHolder.name as String?
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        DatabaseConfigHolder(context, name, databaseCallback, true, true)
        return DatabaseConfig(context, name, databaseCallback, true, true)
    }

    override fun onImageAcquired(image: ImageSource) {
        val zslController = this.target as ZslController
        try {
            // acquireLatestImage can yield null, and only non-null images reach the buffer. An
            // IllegalStateException is logged and dropped, so this callback never rethrows it.
            val latestImage = image.acquireLatestImage()
            if (latestImage != null) {
                zslController.imageBuffer.enqueue(latestImage)
            }
        } catch (e: IllegalStateException) {
            Logger2.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    override fun refreshContentDescription() {
        val checkableButtonHolder = this.target as CheckableButtonHolder
        val longClickListener = checkableButtonHolder.longClickListener
        val iconButton = checkableButtonHolder.iconButton
        UiUtils.applyContentDescription(iconButton, iconButton.contentDescription)
    }

    fun addToList() {
        val listener = this.target as Function2<*, *, *>
        // A new list is built under the lock instead of changing the old one, so code still
        // holding the previous list never sees it change.
        synchronized(SharedFlowHolder.lock) {
            SharedFlowHolder.listeners = (SharedFlowHolder.listeners as Iterable<Any?>) + listener
        }
    }

    override fun invoke(obj: Any?) {
        val eventListener = obj as EventListener
        // Kinds 24 to 27 each expect a fixed target type. Any other kind treats target as an
        // EventSource.
        when (this.kind) {
            24 -> eventListener.onStateEvent(this.target as StateEvent)
            25 -> eventListener.onContentEvent(this.target as ContentEvent)
            26 -> eventListener.onStateEvent((this.target as ListenerNode).owner.stateEvent)
            27 -> eventListener.onSessionStart(this.target as SessionStartEvent)
            else -> eventListener.onEventSource(this.target as EventSource)
        }
    }

    fun toPixels(value: Float): Float {
        // Scales by display density, for example density 2.0 and value 8 give 16.
        return (this.target as ValueConsumer).densityProvider.density * value
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsState): WindowInsetsState {
        val bannerContainerView = this.target as BannerContainerView
        // inset type mask
        bannerContainerView.systemBarInsets = windowInsets.impl.getInsets(519)
        // Branches on the enum's ordinal, so reordering its constants changes which padding is
        // applied. Ordinal 0 or above 3 leaves padding alone, but the insets are still stored.
        val ordinal = bannerContainerView.position.ordinal
        val contentView = bannerContainerView.contentView
        // Only the bottom padding comes from the insets here. Left, right and top keep their
        // current values.
        if (ordinal == 1) {
            contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, bannerContainerView.systemBarInsets.bottom)
        } else if (ordinal == 2) {
            // Top and bottom both come from the system bar insets, and left and right are kept.
            contentView.setPadding(contentView.paddingLeft, bannerContainerView.systemBarInsets.top, contentView.paddingRight, bannerContainerView.systemBarInsets.bottom)
        } else if (ordinal == 3) {
            bannerContainerView.applyInsets()
        }
        // The same insets object is returned, whichever branch ran.
        return windowInsets
    }

    // com.google.android.gms.tasks.OnSuccessListener
    override fun onSuccess(obj: Any?) {
        (this.target as SuccessCallback).invoke(obj)
    }
}
