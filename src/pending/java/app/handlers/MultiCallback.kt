package app.handlers

import adapterdelegates.ViewBindingHolder
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.webkit.WebView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.work.impl.WorkerStoppedException
import app.analytics.AnalyticsApi
import app.analytics.BatchEventType
import app.analytics.EventListType
import app.analytics.FlagsRequestType
import app.channels.ChannelResults
import app.channels.MessageChannel
import app.channels.OutgoingChannel
import app.channels.ProducerChannel
import app.consent.ConsentsSaver
import app.consent.ErrorListener
import app.consent.FailureListener
import app.consent.RequestCoordinator
import app.consent.SaveConsentsFallback
import app.consent.TcfSettingsProvider
import app.coroutines.AsyncJob
import app.coroutines.CancellableJob
import app.coroutines.FailedState
import app.coroutines.IncompleteState
import app.coroutines.JobBase
import app.coroutines.JobStates
import app.data.ResultCallback
import app.databinding.ItemSummaryBinding
import app.databinding.StringFormatBaseBinding
import app.databinding.StringFormatBinding
import app.databinding.SummaryBaseBinding
import app.loading.LoadResult
import app.login.InternationalizationLabels
import app.replay.DrawListenerHandle
import app.replay.SessionReplayIntegration
import app.replay.ThrottledDrawListener
import app.session.SessionRestorer
import app.storage.SessionFailureTask
import app.storage.SessionStorage
import app.subscription2.FutureAccessSubscription
import app.subscription2.SchoolSubscriptionData
import app.text.TextStyling
import app.ui.callbacks.ErrorCallback
import app.ui.channels.ChannelCallbacks
import app.ui.composable.ComposableBlock
import app.ui.effects.CallbacksDisposable
import app.ui.layout.PlaceScope
import app.ui.layout.PlaceableItem
import app.ui.modifier.UiModifier
import app.ui.modifier.ZIndexNode
import app.ui.node.ObserverRef
import app.ui.node.UiNode
import app.ui.platform.CompositionWrapper
import app.ui.platform.ConfigurationCallbacks
import app.ui.platform.ContentLambda
import app.ui.platform.DrawThrottleCallback
import app.ui.platform.FrameCallbackRegistry
import app.ui.platform.FrameClock
import app.ui.platform.FrameTask
import app.ui.platform.MemoryCallbacks
import app.ui.platform.ObserverRegistry
import app.ui.platform.SessionHolder
import app.ui.platform.ViewTreeOwners
import app.ui.popup.NoOpDisposable
import app.ui.popup.PopupLayout
import app.ui.popup.PositionStrategy
import app.ui.runtime.RuntimeScope
import app.ui.tasks.TaskRunnable
import app.ui.text.ObserverEntry
import app.ui.unit.OffsetMath
import app.util.DateFormatting
import app.web.WebPageController
import app.work.PageEvent
import app.work.PageLoaded
import app.work.PageReloadRequested
import app.work.StoppableWork
import app.work.WorkFuture
import com.posthog.internal.PostHogBatchEvent
import com.posthog.internal.PostHogFlagsRequest
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.tcf.core.model.gvl.RetentionPeriod
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.text.Charsets

/** One-argument callback shared by several call sites; [kind2] selects which body runs. */
class MultiCallback(
    val kind2: Int,
    val target: Any?,
    val payload: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Branches on kind2, and each branch casts value, target and payload to its own types, so a
     * caller pairing the wrong kind with the wrong objects fails with ClassCastException. The else
     * branch takes every kind not listed, not just 29.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind2) {
            0 -> {
                val event = value as MotionEvent
                val actionMasked = event.actionMasked
                val client = payload as ConsentApiClient
                // Only ACTION_DOWN (0) records whether the handler took the gesture. Later events
                // in the same gesture are forwarded and their result is discarded, so the stored
                // state reflects the down event alone.
                if (actionMasked == 0) {
                    val onTouchEvent = client.onTouchEvent
                    val state = if (onTouchEvent.invoke(event) as Boolean) DispatchState.Dispatching else DispatchState.NotDispatching
                    (target as InternationalizationLabels).state = state
                } else {
                    val onTouchEvent = client.onTouchEvent
                    onTouchEvent.invoke(event)
                }
                Unit
            }
            1 -> {
                val error = value as Throwable?
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                // A non-null error settles the future from the throwable alone. A
                // CancellationException becomes a cancelled future rather than a failed one, so
                // callers see cancellation and not an exception.
                if (error != null) {
                    if (error is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(error)
                    }
                } else {
                    val job = payload as AsyncJob
                    // With no error the job is expected to be finished. An incomplete state
                    // throws, and a failed state rethrows its cause instead of completing the
                    // future.
                    val state = JobBase.STATE.get(job)
                    if (state is IncompleteState) {
                        throw IllegalStateException("This job has not completed yet")
                    }
                    if (state is FailedState) {
                        throw state.cause
                    }
                    completer.set(JobStates.unbox(state))
                }
                Unit
            }
            2 -> {
                val context = target as Context
                val applicationContext = context.applicationContext
                val callbacks = payload as ConfigurationCallbacks
                // Registration goes to the application context, but the returned disposable holds
                // the original context together with the callbacks.
                applicationContext.registerComponentCallbacks(callbacks)
                CallbacksDisposable(2, context, callbacks)
            }
            3 -> {
                val context = target as Context
                val applicationContext = context.applicationContext
                val callbacks = payload as MemoryCallbacks
                applicationContext.registerComponentCallbacks(callbacks)
                CallbacksDisposable(3, context, callbacks)
            }
            4 -> {
                val holder = payload as SessionHolder
                val task = TaskRunnable(holder, 6)
                val scope = target as RuntimeScope
                ObserverRegistry(scope, task)
            }
            5 -> {
                val registry = target as ObserverRegistry
                // closed is set under the lock before the observers are detached, so the flag and
                // the cleared list change together for any code that also takes registry.lock.
                synchronized(registry.lock) {
                    registry.closed = true
                    val observers = registry.observers
                    val content = observers.content
                    val size = observers.size
                    for (index in 0 until size) {
                        // Entries whose reference yields null are skipped. Entries without a
                        // subscription are left as they are.
                        val entry = (content[index] as ObserverRef).get() as ObserverEntry?
                        if (entry != null) {
                            val subscription = entry.subscription
                            if (subscription != null) {
                                entry.unsubscribe(subscription)
                                entry.subscription = null
                            }
                        }
                    }
                    registry.observers.clear()
                }
                // The session is reset only after the lock is released, and current is cleared
                // before its job is cancelled.
                val session = (payload as SessionHolder).session
                session.current.set(null)
                session.job.cancel()
                Unit
            }
            6 -> {
                val registry = target as FrameCallbackRegistry
                val task = payload as FrameTask
                synchronized(registry.lock) {
                    registry.callbacks.remove(task)
                }
                Unit
            }
            7 -> {
                (target as FrameClock).choreographer.removeFrameCallback(payload as FrameTask)
                Unit
            }
            8 -> {
                val owners = value as ViewTreeOwners
                val wrapper = target as CompositionWrapper
                // Once the wrapper is disposed, new content is dropped. Otherwise lastContent is
                // always replaced, even when nothing is rendered yet.
                if (!wrapper.disposed) {
                    val lifecycle = owners.lifecycleOwner.lifecycle
                    val content = payload as ComposableBlock
                    wrapper.lastContent = content
                    // On first call the lifecycle is only observed and content is not set here.
                    // Content is set directly only on later calls, and only once that lifecycle is
                    // at least CREATED.
                    if (wrapper.addedLifecycle == null) {
                        wrapper.addedLifecycle = lifecycle
                        lifecycle.addObserver(wrapper)
                    } else if ((lifecycle as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        val contentLambda = ContentLambda(wrapper, content, 1)
                        val block = ComposableBlock(contentLambda, true, 1330788943)
                        wrapper.original.setContent(block)
                    }
                }
                Unit
            }
            9 -> {
                val idAndName = value as IdAndName
                val retentionPeriod = target as RetentionPeriod?
                val retentionPeriodDays: Int? = if (retentionPeriod != null) {
                    val periods = retentionPeriod.a
                    if (periods != null) periods[idAndName.a] as Int? else null
                } else null
                if (retentionPeriodDays != null) {
                    val vendorName = idAndName.b.trim().toString()
                    val settings: TCF2Settings = (payload as TcfSettingsProvider).settings()
                    "• $vendorName (${settings.C}: $retentionPeriodDays)"
                } else {
                    "• " + idAndName.b.trim().toString()
                }
            }
            10 -> {
                val error = value as Throwable
                val saver = target as ConsentsSaver
                saver.logger.error("Failed while trying to save consents", error)
                val data = payload as SaveConsentsData
                // The failure is logged and then the same consent data is handed to the fallback
                // save on the saver's dispatcher. The error is not passed on.
                val fallback = SaveConsentsFallback(saver, data, null)
                saver.dispatcher.dispatch(fallback)
                Unit
            }
            11 -> {
                val error = value as Throwable
                (target as FailureCallback).invoke(error)
                // The failure callback runs first. The channel is then closed with the same error
                // so nothing new can be queued.
                val holder = payload as InternationalizationLabels
                (holder.channel as MessageChannel).close(error, false)
                // Hand every element still queued in the channel to the undelivered-element handler
                var unit: Unit?
                do {
                    val element = ChannelResults.valueOrNull((holder.channel as MessageChannel).tryReceive())
                    // The drain stops at the first empty result, so a null element would also end
                    // it early.
                    if (element == null) {
                        unit = null
                    } else {
                        ChannelCallbacks.onUndelivered.invoke(element, error)
                        unit = Unit
                    }
                } while (unit != null)
                Unit
            }
            12 -> {
                val list = value as List<*>
                val dispatcher = (target as RequestCoordinator).dispatcher
                val callback = payload as ResultCallback
                // The result is posted to the coordinator's dispatcher instead of being delivered
                // on the calling thread.
                dispatcher.post(ResultRunnable(15, callback, list))
                Unit
            }
            13 -> {
                // The throwable is only type-checked. The posted listener task receives nothing
                // from it.
                value as Throwable
                val dispatcher = (target as RequestCoordinator).dispatcher
                val listener = payload as FailureListener
                dispatcher.post(TaskRunnable(listener, 19))
                Unit
            }
            14 -> {
                val list = value as List<*>
                val dispatcher = (target as RequestCoordinator).dispatcher
                val callback = payload as ResultCallback
                dispatcher.post(ResultRunnable(16, callback, list))
                Unit
            }
            15 -> {
                value as Throwable
                val dispatcher = (target as RequestCoordinator).dispatcher
                val listener = payload as ErrorListener
                dispatcher.post(TaskRunnable(listener, 20))
                Unit
            }
            16 -> {
                val error = value as Throwable
                val storage = target as SessionStorage
                val dispatcher = storage.dispatcher
                val entry = payload as StorageSessionEntry
                dispatcher.dispatch(SessionFailureTask(storage, entry, error, null))
                Unit
            }
            17 -> {
                val error = value as UsercentricsException
                (target as SessionRestorer).logger.error("Failed while restoring user session", error)
                val message = error.toString()
                // The wrapper's message is the original's toString(), and the original is kept as
                // its cause.
                val wrapped = UsercentricsException(message, error)
                (payload as ErrorCallback).invoke(wrapped)
                Unit
            }
            18 -> {
                val view = value as View
                val integration = target as SessionReplayIntegration
                // Any Throwable is caught and logged, so a failure here never reaches the caller.
                try {
                    val mainHandler = integration.mainHandler
                    val config = integration.config
                    val dateProvider = config.dateProvider
                    val callbackOwner = target as SessionReplayIntegration
                    val drawCallback = callbackOwner::onDrawCallback
                    val window = payload as Window
                    val throttleCallback = DrawThrottleCallback(callbackOwner, view, window, 4)
                    val drawListener = ThrottledDrawListener(view, mainHandler, dateProvider, throttleCallback, drawCallback)
                    val viewTreeObserver: ViewTreeObserver? = view.viewTreeObserver
                    // The listener is attached only while the observer is alive. The handle is
                    // stored in decorViews even when no listener was attached.
                    if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                        val currentObserver = view.viewTreeObserver
                        currentObserver?.addOnDrawListener(drawListener)
                    }
                    val handle = DrawListenerHandle(drawListener)
                    integration.decorViews.put(view, handle)
                } catch (error: Throwable) {
                    integration.config.logger.log("Session Replay onDecorViewReady failed: $error.")
                }
                Unit
            }
            19 -> {
                val error = value as Throwable
                // compareAndSet keeps only the first stop reason. cancel(false) cancels the future
                // without interrupting a running task.
                if (error is WorkerStoppedException) {
                    val reason = error.a
                    // -256 marks a work item that has not been stopped yet
                    (target as StoppableWork).stopReason.compareAndSet(-256, reason)
                }
                (payload as WorkFuture).cancel(false)
                Unit
            }
            20 -> {
                val scope = value as PlaceScope
                val zIndex = (payload as ZIndexNode).zIndex
                val placeable = target as PlaceableItem
                val origin = 0L
                PlaceScope.preparePlacement(scope, placeable)
                // The origin is packed into both 32-bit halves. With origin 0 the packed value is
                // 0, so the item is placed exactly at its offsetAdjustment.
                placeable.placeAt(OffsetMath.plus(origin and 0xffffffffL or (origin shl 32), placeable.offsetAdjustment), zIndex, null)
                Unit
            }
            21 -> {
                val stream = value as OutputStream
                val api = payload as AnalyticsApi
                val date: Date = api.config.dateProvider.currentDate()
                val batchEvent = target as PostHogBatchEvent
                // sentAt is stamped with the provider's current date immediately before
                // serialization, so it reflects send time rather than creation time.
                batchEvent.setSentAt(date)
                val serializer = api.config.serializer()
                // Output is UTF-8 through an 8192-char buffer. It is flushed but not closed, so
                // buffered text reaches the stream and the caller's stream stays open.
                val charset: Charset = Charsets.UTF_8
                val streamWriter = OutputStreamWriter(stream, charset)
                val writer: Writer = BufferedWriter(streamWriter, 8192)
                // The type object keeps the generic type that Gson would otherwise lose through
                // erasure.
                serializer.gson.toJson(batchEvent, BatchEventType().type, writer)
                writer.flush()
                Unit
            }
            22 -> {
                val stream = value as OutputStream
                val serializer = (target as AnalyticsApi).config.serializer()
                val charset: Charset = Charsets.UTF_8
                val streamWriter = OutputStreamWriter(stream, charset)
                val writer: Writer = BufferedWriter(streamWriter, 8192)
                val gson = serializer.gson
                val typeReference = FlagsRequestType()
                gson.toJson(payload as PostHogFlagsRequest, typeReference.type, writer)
                writer.flush()
                Unit
            }
            23 -> {
                val stream = value as OutputStream
                val serializer = (target as AnalyticsApi).config.serializer()
                val charset: Charset = Charsets.UTF_8
                val streamWriter = OutputStreamWriter(stream, charset)
                val writer: Writer = BufferedWriter(streamWriter, 8192)
                val gson = serializer.gson
                val typeReference = EventListType()
                gson.toJson(payload as ArrayList<*>, typeReference.type, writer)
                writer.flush()
                Unit
            }
            24 -> {
                // The incoming modifier comes first and payload is appended after it, so payload's
                // elements apply after the existing chain.
                val modifier = (value as UiModifier).then(payload as UiModifier)
                (target as UiNode).setModifier(modifier)
                Unit
            }
            25 -> {
                val popup = target as PopupLayout
                // The strategy must be set before updatePosition, which otherwise uses the
                // previous one. The returned disposable does nothing.
                popup.setPositionProvider(payload as PositionStrategy)
                popup.updatePosition()
                NoOpDisposable()
            }
            26 -> {
                // The job is cancelled before the result is sent. trySend does not suspend.
                val result = value as LoadResult
                (target as CancellableJob).cancel(null)
                (payload as OutgoingChannel as ProducerChannel).trySend(result)
                Unit
            }
            27 -> {
                val binding = value as SummaryBaseBinding
                val subscription = target as FutureAccessSubscription
                val itemBinding = binding as ItemSummaryBinding
                itemBinding.subscription = subscription
                // Bit 1 of dirtyFlags is set under the binding's own monitor, matching the lock
                // used on that field.
                synchronized(itemBinding) {
                    itemBinding.dirtyFlags = 1L or itemBinding.dirtyFlags
                }
                itemBinding.notifyPropertyChanged(1)
                itemBinding.X()
                val features = (target as FutureAccessSubscription).features
                // With null features the feature text is left untouched and keeps whatever it
                // showed before.
                if (features != null) {
                    val holder = payload as ViewBindingHolder
                    val featuresText = binding.featuresText
                    val lines = (features as Collection<String>).toTypedArray()
                    val context = holder.itemView.context
                    val builder = SpannableStringBuilder()
                    for (line in lines) {
                        // Three leading spaces give each line a first character for the image
                        // span. The flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and the 1 is
                        // ALIGN_BASELINE.
                        val text = "   $line\n"
                        val spannable = SpannableString(text)
                        // The first character is replaced by the bullet drawable
                        spannable.setSpan(ImageSpan(context, 2131231748, 1), 0, 1, 33)
                        builder.append(spannable)
                    }
                    featuresText.text = builder
                }
                // The full line is passed together with just the formatted date, which is the part
                // highlighted.
                binding.accessStartText.text = TextStyling.highlight("Access starts : ${DateFormatting.formatDate((target as FutureAccessSubscription).accessStartDate)}", DateFormatting.formatDate((target as FutureAccessSubscription).accessStartDate))
                binding.billingDateText.text = TextStyling.highlight("Next billing date : ${DateFormatting.formatDate((target as FutureAccessSubscription).nextBillingDate)}", DateFormatting.formatDate((target as FutureAccessSubscription).nextBillingDate))
                Unit
            }
            28 -> {
                val event = value as PageEvent
                val loaded = event is PageLoaded
                // onPageLoaded is called even when webView is null. A reload happens only with a
                // non-null WebView.
                val webView = payload as WebView?
                if (loaded) {
                    (target as WebPageController).onPageLoaded(webView)
                } else if (event is PageReloadRequested && webView != null) {
                    webView.reload()
                }
                Unit
            }
            else -> {
                val binding = value as StringFormatBaseBinding
                val data = target as SchoolSubscriptionData
                val formatBinding = binding as StringFormatBinding
                formatBinding.data = data
                synchronized(formatBinding) {
                    formatBinding.dirtyFlags = 1L or formatBinding.dirtyFlags
                }
                formatBinding.notifyPropertyChanged(1)
                formatBinding.X()
                val features = (target as SchoolSubscriptionData).features
                // Same feature-list building as kind 27. This variant sets no date lines.
                if (features != null) {
                    val holder = payload as ViewBindingHolder
                    val featuresText = binding.featuresText
                    val lines = (features as Collection<String>).toTypedArray()
                    val context = holder.itemView.context
                    val builder = SpannableStringBuilder()
                    for (line in lines) {
                        val text = "   $line\n"
                        val spannable = SpannableString(text)
                        // The first character is replaced by the bullet drawable
                        spannable.setSpan(ImageSpan(context, 2131231748, 1), 0, 1, 33)
                        builder.append(spannable)
                    }
                    featuresText.text = builder
                }
                Unit
            }
        }
    }

    /**
     * Selects kind 21. The string argument is not stored.
     */
    constructor(event: PostHogBatchEvent, api: AnalyticsApi, ignored: String) : this(21, event, api)
}
