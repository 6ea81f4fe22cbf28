/*
 * A single zero-argument function object that runs one of many unrelated actions, chosen by the
 * integer kind fixed at construction. invoke switches on kind, casts receiver and argument to the
 * types that branch needs, does one piece of work and returns either Unit or a computed value such
 * as a File, a view-model factory or a helper's result. A wrong pairing of kind and objects is
 * only detected at invoke time, as a ClassCastException. Branch 13 builds a second instance with
 * kind 11 and queues it, so one instance can schedule another.
 */
package app.handlers

import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import app.callbacks.LambdaAdapter
import app.purchase.PurchaseOrigin
import F1.f0_2
import H1.A0_2
import H1.h0_2
import H1.y0_2
import I1.I0_2
import I1.P0_2
import I1.S0_2
import T0.a0_2
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet
import com.velnevo.readingeggs.android.features.login.ForgotPasswordFragment
import com.velnevo.readingeggs.android.features.login.ForgotPasswordResultFragment
import com.velnevo.readingeggs.android.features.login.LoginFragment
import com.velnevo.readingeggs.android.features.login.QrScanFragment
import com.velnevo.readingeggs.android.features.login.ResetPasswordFragment
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform

/**
 * kind selects the branch; kinds 0 to 28 have their own branches and every other value falls into
 * the last one. Lambda<Any?>(0) declares an arity of zero, matching the () -> Any? interface.
 */
class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * The branches cast to generic types such as function types and Ref.ObjectRef, which cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The when is used as an expression, so each branch's last value is what invoke returns;
        // branches that end in Unit return Unit.
        return when (kind) {
            0 -> {
                (receiver as B1.e_2)
                    .d(argument as h1.o_2)
                Unit
            }
            1 -> {
                val vm = (receiver as UCSecondLayerFooter).viewModel
                vm.f.c((argument as oa.d_2).g)
                Unit
            }
            // Walks the node chain and lets every semantics node (kind bit 8) write into the shared configuration
            2 -> {
                val nodes = (receiver as H1.H_2).G
                // The chain is walked only when bit 8 is set in the d field of nodes.g; otherwise
                // no node is visited.
                if (((nodes.g as h1.o_2).d and 8) != 0) {
                    var head: h1.o_2? = nodes.f as A0_2
                    while (head != null) {
                        if ((head.c and 8) != 0) {
                            var node: h1.o_2? = head
                            // The stack is allocated lazily, and only when one delegating node has
                            // two or more delegates with bit 8 set; a single matching delegate is
                            // followed directly.
                            var stack: V0.e_2<h1.o_2>? = null
                            while (node != null) {
                                if (node is y0_2) {
                                    val config = argument as Ref.ObjectRef<P1.x_2>
                                    // When F() is true, a fresh P1.m replaces the shared
                                    // configuration and is marked d = true; later nodes then write
                                    // into it.
                                    if (node.F()) {
                                        val merged = P1.m()
                                        config.element = merged
                                        merged.d = true
                                    }
                                    if (node.v0()) {
                                        (config.element as P1.m).c = true
                                    }
                                    node.f(config.element)
                                } else if ((node.c and 8) != 0 && node is H1.j_2) {
                                    // Traced example: delegates A (bit 8), B (no bit), C (bit 8).
                                    // A gives count 1, so node becomes A. C gives count 2, so the
                                    // stack is created, A is pushed, node is cleared and C is
                                    // pushed. Because count is 2, control falls through to
                                    // H1.k_2.e(stack) instead of continuing.
                                    var delegate = node.p
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.c and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                node = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = V0.e_2(arrayOfNulls<h1.o_2>(16))
                                                }
                                                if (node != null) {
                                                    stack.c(node)
                                                    node = null
                                                }
                                                stack.c(delegate)
                                            }
                                        }
                                        delegate = delegate.f
                                    }
                                    if (count == 1) {
                                        // With exactly one matching delegate, the loop restarts on
                                        // that delegate without touching the stack.
                                        continue
                                    }
                                }
                                // The inner walk ends when this returns null. stack may still be
                                // null here if no branching happened.
                                node = H1.k_2.e(stack)
                            }
                        }
                        head = head.e
                    }
                }
                Unit
            }
            // Runs the layer block on the shared scope and invalidates the owner when shape or clip changed
            3 -> {
                val layerScope = h0_2.M
                (receiver as (app.ui3.J_2) -> Unit)(layerScope)
                val coordinator = argument as h0_2
                val newShape = layerScope.o
                // The shape is compared by identity, so an equal but different instance still
                // counts as a change.
                val shapeChanged = coordinator.D !== newShape
                val clip = layerScope.p
                val clipChanged = coordinator.E != clip
                if (shapeChanged || clipChanged) {
                    coordinator.D = newShape
                    coordinator.E = clip
                    // F is false until this branch has run once. The first run only records shape
                    // and clip, and o.F() is called on later runs only. Example: clip going from
                    // false to true calls it. A new shape with clip false does not.
                    if (coordinator.F) {
                        if (clipChanged || (clip && shapeChanged)) {
                            coordinator.o.F()
                        }
                    }
                }
                // Set after the comparison so that the next run is treated as an update.
                coordinator.F = true
                // v is recomputed on every run, even when neither shape nor clip changed.
                layerScope.v = layerScope.o.a(layerScope.q, layerScope.s, layerScope.r)
                Unit
            }
            // Returns whatever the AndroidComposeView helper returns for the key event.
            4 -> AndroidComposeView.e(
                receiver as AndroidComposeView,
                argument as KeyEvent,
            )
            5 -> {
                val view = receiver as AndroidComposeView
                AndroidComposeView.c(argument as MotionEvent, view)
            }
            // Reports scroll position changes to accessibility and remembers the new positions
            6 -> {
                val gestureDetector = receiver as I0_2
                val panX = gestureDetector.e
                val panY = gestureDetector.f
                val startX = gestureDetector.c
                val startY = gestureDetector.d
                // The value is the current a() minus the stored start; for example, a() = 120 with
                // a start of 100 gives x = 20. A missing position on either side counts as 0.
                val x = if (panX != null && startX != null) {
                    panX.a().toFloat() - startX.toFloat()
                } else {
                    0f
                }
                val y = if (panY != null && startY != null) {
                    panY.a().toFloat() - startY.toFloat()
                } else {
                    0f
                }
                if (x != 0f || y != 0f) {
                    val event = argument as I1.A_2
                    // The id comes from event.B applied to the detector's a field and is reused
                    // for the lookup and the updates below.
                    val pointerId = event.B(gestureDetector.a)

                    val displayItemX = event.s().b(event.l_2)
                    if (displayItemX != null) {
                        // An IllegalStateException is swallowed, so a failure on the x axis does
                        // not stop the y update or the invalidate.
                        try {
                            event.n?.h(event.k(displayItemX))
                        } catch (_: IllegalStateException) {
                        }
                    }

                    val displayItemY = event.s().b(event.m_2)
                    if (displayItemY != null) {
                        try {
                            event.o?.h(event.k(displayItemY))
                        } catch (_: IllegalStateException) {
                        }
                    }

                    event.d.invalidate()

                    // q, r and x() are only updated when the lookup for pointerId yields a
                    // non-null c.
                    val placeable = event.s().b(pointerId)?.a?.c
                    if (placeable != null) {
                        if (panX != null) event.q.i(pointerId, panX)
                        if (panY != null) event.r.i(pointerId, panY)
                        event.x(placeable)
                    }
                }

                // The starts are stored even when nothing moved, so the next delta is measured
                // from the latest position.
                if (panX != null) {
                    gestureDetector.c = panX.a()
                }
                if (panY != null) {
                    gestureDetector.d = panY.a()
                }
                Unit
            }
            // Kinds 7 and 8 differ only in the listener type removed.
            7 -> (receiver as I1.a_2)
                .removeOnAttachStateChangeListener(argument as P0_2)
            8 -> (receiver as I1.a_2)
                .removeOnAttachStateChangeListener(argument as S0_2)
            9 -> {
                (receiver as androidx.lifecycle.q_2)
                    .b(argument as A4.e_2)
                Unit
            }
            10 -> {
                // The factory's result wins when it is non-null. Otherwise a value is built with
                // o5.f_2.h only when S0().n is true; else the branch returns null.
                val factory = receiver as (() -> Any?)?
                (factory?.invoke() as n1.c_2?)
                    ?: (argument as h0_2).takeIf { it.S0().n }?.let { o5.f_2.h(0L, n8.b_2.H(it.c)) }
            }
            11 -> {
                // The Settings are read from the ObjectRef at run time, after branch 13 has filled
                // it.
                val connection = receiver as Http2Connection
                connection.a.a(
                    connection,
                    (argument as Ref.ObjectRef<*>).element as Settings,
                )
                Unit
            }
            12 -> {
                try {
                    (receiver as Http2Connection).a.b(argument as Http2Stream)
                } catch (e: IOException) {
                    // A listener IOException is logged at level 4 and the stream is closed with
                    // PROTOCOL_ERROR. A second IOException during that close is ignored.
                    Platform.i(4, "Http2Connection.Listener failure for ${(receiver as Http2Connection).c}", e)
                    try {
                        (argument as Http2Stream).c(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (_: IOException) {
                    }
                }
                Unit
            }
            // Merges the new peer settings, acknowledges them and widens the write windows of open streams
            13 -> {
                // Locks are taken in a fixed order, connection.w first and then the connection.
                // The same order must be kept wherever both are held, or threads can deadlock.
                val connection = (receiver as Fc.p_2).c as Http2Connection
                val peerSettings = argument as Settings
                val final = Ref.ObjectRef<Settings>()
                val deltaByteCount: Long
                val streamsToNotify: Array<Http2Stream>?
                synchronized(connection.w) {
                    synchronized(connection) {
                        val current = connection.r
                        val merged = Settings()
                        // current is copied first and peerSettings overlaid on it, so values sent
                        // by the peer replace old ones and all others are kept.
                        merged.b(current)
                        merged.b(peerSettings)
                        final.element = merged
                        // Example: a() of 65535 before and 1048576 after gives a delta of 983041,
                        // which is added to each open stream's e.
                        deltaByteCount = merged.a().toLong() - current.a()
                        if (deltaByteCount != 0L && !connection.b.isEmpty()) {
                            // The streams are snapshotted under the lock, so they can be updated
                            // below without holding it.
                            streamsToNotify = connection.b.values.toTypedArray()
                        } else {
                            streamsToNotify = null
                        }
                        // connection.r is replaced before kind 11 is queued, so the listener sees
                        // the merged settings.
                        connection.r = final.element
                        Mc.c_2.c(
                            connection.j,
                            "${connection.c} onSettings",
                            DispatchLambda(11, connection, final),
                        )
                    }
                    try {
                        // Only the w lock is held here. A write failure is passed to connection.d
                        // instead of thrown.
                        connection.w.a(final.element)
                    } catch (e: IOException) {
                        connection.d(e)
                    }
                }
                streamsToNotify?.let {
                    for (stream in it) {
                        synchronized(stream) {
                            stream.e += deltaByteCount
                            // Waiting threads are woken only when the delta is positive; a shrink
                            // or zero delta only adjusts e.
                            if (deltaByteCount > 0) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                Unit
            }
            14 -> {
                val store = receiver as Ta.f_2
                val task = Ta.c_2(store, argument as SaveConsentsData, null)
                // The task holds the store and the consent data, and is handed to store.a.b to
                // run.
                store.a.b(task)
                Unit
            }
            15,
            16,
            -> {
                (receiver as g0.M_2)
                    .invoke(argument as List<*>)
                Unit
            }
            17 -> {
                val context = receiver as Context
                val name = (argument as X2.b_2).a_3
                // Example: a name of user resolves to files/datastore/user.preferences_pb under
                // the application's files directory.
                val fileName = "$name.preferences_pb"
                File(context.applicationContext.filesDir, "datastore/$fileName")
            }
            18 -> {
                val value = H1.k_2.h(argument as i2.w_2, f0_2.a)
                (receiver as Ref.ObjectRef<Any?>).element = value
                Unit
            }
            19 -> {
                (receiver as l1.b_2).r.invoke(argument as l1.c_2)
                Unit
            }
            20 -> {
                val tracker = (receiver as l5.c_2).a
                val listener = argument as l5.a_2
                synchronized(tracker.c) {
                    // tracker.d() runs only when this removal emptied the set; removing an absent
                    // listener changes nothing.
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                Unit
            }
            21 -> {
                val value = (argument as m1.B_2).N0()
                (receiver as Ref.ObjectRef<Any?>).element = value
                Unit
            }
            22 -> {
                // Reading value forces the Lazy. The owner's own default factory is preferred, and
                // the fragment's is used only when the owner has none.
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as PurchaseSubscriptionsBottomSheet).defaultViewModelProviderFactory
            }
            23 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ForgotPasswordFragment).defaultViewModelProviderFactory
            }
            24 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ForgotPasswordResultFragment).defaultViewModelProviderFactory
            }
            25 -> {
                val activity = receiver as LoginFragment
                // The LOGIN event is logged before onUserLoggedIn and finishLogin run.
                activity.analyticsManager.logEvent(SimpleAnalyticsEvent(AnalyticsEventType.LOGIN, null))
                val result = argument as UserRepository.User
                LoginFragment.onUserLoggedIn(activity, result)
                activity.finishLogin()
                Unit
            }
            26 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as LoginFragment).defaultViewModelProviderFactory
            }
            27 -> {
                val onResult = receiver as LambdaAdapter
                onResult.invoke(PurchaseOrigin)
                val isPurchaseFlowActive = argument as a0_2
                // The flag is cleared only after the callback has been invoked with
                // PurchaseOrigin.
                isPurchaseFlowActive.setValue(false)
                Unit
            }
            28 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as QrScanFragment).defaultViewModelProviderFactory
            }
            else -> {
                // Kind 29 and any unlisted kind land here and use the ResetPasswordFragment
                // factory as the fallback.
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ResetPasswordFragment).defaultViewModelProviderFactory
            }
        }
    }
}
