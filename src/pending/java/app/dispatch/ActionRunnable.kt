/*
 * Holds an int kind, a target object and an int argument, and on run() casts the target to the
 * type that kind expects and applies the argument to it. The caller picks the behaviour when it
 * builds the object, and run() can be repeated with the same effect. Any kind not listed in the
 * branches falls through to the ImageSession path.
 */
package app.dispatch

import app.analytics.IndexedEvent

import app.dispatch4.ImageSession

import app.capture.DeferrableSurface
import app.capture.Holder

import app.camera2.SurfaceSession

import app.playback.CaptureSetup
import app.playback.ListenerHolder
import app.playback.TrackSlot

import app.stream.origin.Action

import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.sidesheet.SideSheetBehavior

import java.util.LinkedHashSet
import java.util.function.IntConsumer

import app.util.LogTags
import app.util.Server

import camera.Utils

class ActionRunnable : Runnable {
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val argument: Int

    /**
     * Parameter order differs from field order: argument comes first and kind second.
     */
    constructor(argument: Int, kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Fixes kind to 8 so that run() reads index as a position in setup.entries.
     */
    constructor(setup: CaptureSetup?, index: Int, flag: Boolean) {
        kind = 8
        target = setup
        argument = index
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun run() {
        // A target whose type does not match its kind throws ClassCastException only when run()
        // executes, not at construction.
        when (kind) {
            0 -> (target as BuildServicesContinuation).deliverFailure(argument)
            1 -> { val recycler = target as RecyclerView; recycler.i0(argument) }
            2 -> (target as IntConsumer).accept(argument)
            3 -> { val states = MaterialButton.V; val btn = target as MaterialButton; btn.setIconSize(argument) }
            4 -> { val adapter = target as ContentCardAdapter; ContentCardAdapter.e(argument, adapter) }
            // Resizes only when p holds a reference whose get() returns a view; otherwise nothing
            // happens.
            5 -> { val behavior = target as SideSheetBehavior<View>; val ref = behavior.p; val sheet: View? = if (ref != null) ref.get() as View? else null; if (sheet != null) { behavior.z(sheet, argument, false) } }
            6 -> (target as Holder).notifyState(argument)
            // Only error code 5 closes anything, and each session is checked under its own lock.
            // Surfaces are closed only for open sessions whose surface list is non-null.
            7 -> { val active = target as LinkedHashSet<SurfaceSession>; val err = argument; for (session in active) { if (err == 5) { synchronized(session.lock) { if (session.isOpen() && session.surfaces != null) { session.debugLog("Close DeferrableSurfaces for CameraDevice error."); for (surface in session.surfaces as ArrayList<DeferrableSurface>) { surface.close() } } } } } }
            // argument indexes setup.entries, so it must be a valid position there or this throws.
            8 -> { val setup = target as CaptureSetup; val index = (setup.entries[argument].holder as TrackSlot).index; val collector = setup.collector; collector.sendEvent(collector.currentEventTime(), 1033, IndexedEvent(0)) }
            else -> { val session = target as ImageSession; val tag = LogTags.tag; val queue = session.listener.player.listenerQueue; val event = ListenerHolder(argument, 1); Utils.checkState(Looper.myLooper() == (queue.owner as Server).handler.looper); queue.pendingCount++; queue.post(Action(19, queue, event)); val current = queue.value as Int?; queue.update(argument) }
        }
    }
}
