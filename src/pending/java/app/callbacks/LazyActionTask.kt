/*
 * Runs a deferred action chosen by kind and returns that action's result. The actions cover
 * handling text links, driving a bottom sheet through hide, expand, settle and animate steps,
 * dismissing a window, forwarding to Braze request and configuration helpers, temporarily swapping
 * composition recorder state, building a composition trace, decrementing a generation-tagged
 * counter, resuming pending scroll requests, building list item providers and range specs,
 * computing bring-into-view bounds, and completing navigation transitions. The three fields are
 * cast per branch, so whoever builds a task must supply the types its kind expects. The secondary
 * constructors fix kinds 9 and 17, and kind 17 lands in the else branch.
 */
package app.callbacks

import android.util.Log
import androidx.fragment.app.Fragment
import app.bounds.BoundsProvider
import app.bringintoview.ViewRequestNode
import app.changes.ChangeList
import app.changes.ParentTraceSource
import app.checks.Checks
import app.coroutines.Scope
import app.coroutines.launch
import app.diagnostics.ComposeTrace
import app.diagnostics.TraceFrame
import app.dismiss.DismissCallback
import app.flows.ValueFlow
import app.fragments.FragmentNav
import app.geometry.Bounds
import app.keys.KeyIndexMap
import app.layout.NodeCoordinates
import app.lazy.ItemScope
import app.lazy.LazyContent
import app.lazy.ListItemProvider
import app.lazy.ListStateHolder
import app.navigation.BackStackEntry
import app.navigation.NavState
import app.overlay.DismissAction
import app.platform.UriOpener
import app.pool.CounterHolder
import app.ranges.FloatRangeValue
import app.runtime.ComposeContext
import app.runtime.ComputedState
import app.runtime.GroupAnchor
import app.runtime.GroupReader
import app.runtime.InsertTarget
import app.runtime.MutableValueState
import app.runtime.ReadableState
import app.runtime.ReaderState
import app.scroll.ScrollRequest
import app.scroll.ScrollSpec
import app.scroll.ScrollTarget
import app.scroll.ViewportScroller
import app.sheet.BottomSheetState
import app.sheet.SheetAnimateAction
import app.sheet.SheetExpandAction
import app.sheet.SheetHiddenCallback
import app.sheet.SheetHideAction
import app.sheet.SheetPosition
import app.sheet.SheetSettleAction
import app.sheet.WindowHolder
import app.sync.Latch
import app.sync.PackedCounter
import app.text.AnnotationRange
import app.text.ClickableLink
import app.text.LinkItem
import app.text.UrlLink
import app.trace.TraceBuilder
import app.unit.SizeOps
import app.widgets.RangeSpec
import com.braze.configuration.CachedConfigurationProvider
import com.braze.models.inappmessage.InAppMessageBase
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

class LazyActionTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Any? {

    constructor(
        context: ComposeContext,
        changes: ChangeList,
        readerState: ReaderState,
        target: InsertTarget,
    ) : this(context, changes, readerState, 9)

    constructor(
        entry: BackStackEntry,
        state: NavState,
        navigator: FragmentNav,
        fragment: Fragment,
    ) : this(state, navigator, fragment, 17)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val uriOpener = third as UriOpener
                val link = (second as AnnotationRange).item as LinkItem
                first as TextLinkScope
                // A URL link goes to its listener when one is set and opens the URI only when none
                // is; an IllegalArgumentException from the opener is dropped. A clickable link
                // without a listener does nothing.
                if (link is UrlLink) {
                    val listener = link.listener
                    if (listener != null) {
                        listener.onClick(link)
                    } else {
                        try {
                            uriOpener.openUri(link.url)
                        } catch (e: IllegalArgumentException) {
                            // A URI that cannot be opened is ignored.
                        }
                    }
                } else if (link is ClickableLink) {
                    val listener = link.listener
                    if (listener != null) {
                        listener.onClick(link)
                    }
                }
                Unit
            }

            1 -> CachedConfigurationProvider.c(first as com.braze.configuration.d_2, second as String, third)

            2 -> {
                val sheetState = first as BottomSheetState
                // The hide starts only if confirmChange accepts Hidden; the dismiss callback is
                // attached to the hide job's completion rather than called here.
                if ((sheetState.dragState.confirmChange as Function1<Any?, Any?>).invoke(SheetPosition.Hidden) as Boolean) {
                    val hideAction = SheetHideAction(sheetState, null)
                    val job = (second as Scope).launch(block = hideAction)
                    val dismissCallback = third as DismissCallback
                    job.onCompletion(SheetHiddenCallback(sheetState, dismissCallback, 0))
                }
                Unit
            }

            3 -> {
                val sheetState = first as BottomSheetState
                // Ordinal 1 calls the second function directly, ordinal 2 launches the settle
                // action, and any other ordinal launches the animate action.
                val ordinal = ((sheetState.dragState.currentValue as ReadableState).value as SheetPosition).ordinal
                if (ordinal != 1) {
                    val scope = third as Scope
                    if (ordinal != 2) {
                        scope.launch(block = SheetAnimateAction(sheetState, null))
                    } else {
                        scope.launch(block = SheetSettleAction(sheetState, null))
                    }
                } else {
                    (second as Function0<*>).invoke()
                }
                Unit
            }

            4 -> {
                // confirmChange is taken from the sheet state in first, while the expand action
                // acts on the sheet state in third; the branch returns true whether or not the
                // expand was launched.
                if (((first as BottomSheetState).dragState.confirmChange as Function1<Any?, Any?>).invoke(SheetPosition.Expanded) as Boolean) {
                    val sheetState = third as BottomSheetState
                    val expandAction = SheetExpandAction(sheetState, null)
                    (second as Scope).launch(block = expandAction)
                }
                true
            }

            5 -> {
                val windowHolder = first as WindowHolder
                // Dismissal is launched only while the window is showing, and the visibility state
                // is set to false at once, without waiting for the launched coroutine.
                if (windowHolder.isShowing()) {
                    val dismissAction = DismissAction(windowHolder, null)
                    (second as Scope).launch(block = dismissAction)
                    (third as MutableValueState).value = false
                }
                Unit
            }

            6 -> {
                val response = second as com.braze.models.response.c_2
                val text = third as String
                com.braze.requests.d_2.a(first as com.braze.requests.d_2, response, text)
            }

            7 -> com.braze.requests.d_2.a(first as com.braze.requests.d_2, second as InAppMessageBase, third as String)

            8 -> {
                val array = second as JSONArray
                val text = third as String
                com.braze.requests.d_2.a(first as com.braze.requests.d_2, array, text)
            }

            9 -> {
                val changes = second as ChangeList
                val newReaderState = third as ReaderState
                val context = first as ComposeContext
                // Each swapped value is saved first and restored in its own finally, innermost
                // first, so the context gets back its change list, reader state, node counts and
                // recording flag even though the body throws.
                val recorder = context.changeRecorder
                val savedChanges = recorder.changes
                try {
                    recorder.changes = changes
                    val savedReaderState = context.readerState
                    val savedNodeCounts = context.nodeCounts
                    val savedOverrides = context.nodeCountOverrides
                    // Node counts and their overrides are cleared for the body and restored from
                    // the saved values afterwards.
                    context.nodeCounts = null
                    context.nodeCountOverrides = null
                    try {
                        context.readerState = newReaderState
                        val wasRecording = recorder.recording
                        try {
                            recorder.recording = false
                            // Always fails with a NullPointerException.
                            throw NullPointerException()
                        } finally {
                            recorder.recording = wasRecording
                        }
                    } finally {
                        context.readerState = savedReaderState
                        context.nodeCounts = savedNodeCounts
                        context.nodeCountOverrides = savedOverrides
                    }
                } finally {
                    recorder.changes = savedChanges
                }
            }

            10 -> {
                val reader = second as GroupReader
                val anchor = first as GroupAnchor?
                if (anchor != null) {
                    // Moves the reader forward to the anchor's group by skipping the gap from the
                    // current group; an anchor index of 12 with current group 9 skips 3.
                    reader.skip(reader.anchorIndex(anchor) - reader.currentGroup)
                }
                val list: List<Any?> = TraceBuilder.collect(reader, null, reader.currentGroup, null)
                val firstFrame = list.firstOrNull() as TraceFrame?
                val offset: Int? = firstFrame?.offset
                // When both an offset and a parent trace exist, the parent's head frame moves to
                // the end with the child's offset, so [A, B, C] becomes [B, C, A'] where A' keeps
                // A's key; the child's own frames follow.
                var parentTrace: List<Any?> = (third as ParentTraceSource).traceFor(offset)
                if (offset != null && parentTrace.isNotEmpty()) {
                    val head = parentTrace.first() as TraceFrame
                    val rest = parentTrace.drop(1)
                    val key = head.key
                    parentTrace = rest + listOf(TraceFrame(key, null, offset))
                }
                ComposeTrace(parentTrace + list)
            }

            11 -> {
                (first as Latch).release()
                // The latch is released before the counter is touched. When the generation no
                // longer matches, the loop writes the same value back; with generation 2, a value
                // of (2 shl 27) + 5 becomes (2 shl 27) + 4.
                val counter: AtomicInteger = (second as CounterHolder).counter as PackedCounter
                val generation = (third as Ref.IntRef).element
                var current: Int
                // Decrements only while bits 27..30 still hold the expected generation.
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == generation) current - 1 else current))
                Unit
            }

            12 -> {
                val scroller = first as ViewportScroller
                val queue = scroller.requests
                // Resumes queued requests from the end of the queue while their bounds are null or
                // already in view, and stops at the first request whose bounds are still out of
                // view.
                while (true) {
                    val items = queue.items
                    val size = items.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds = (items.content[size - 1] as ScrollRequest).bounds.invoke() as Bounds?
                    if (if (bounds == null) false else !scroller.isInView(bounds)) {
                        break
                    }
                    val current = queue.items
                    val continuation = (current.removeAt(current.size - 1) as ScrollRequest).continuation
                    continuation.resume(Unit)
                }
                // The pending relocation is cleared only when the focused bounds exist and are in
                // view.
                if (scroller.pendingRelocation) {
                    val bounds = scroller.focusedBounds.invoke() as Bounds?
                    if (bounds != null && scroller.isInView(bounds)) {
                        scroller.pendingRelocation = false
                    }
                }
                // The delta is computed from the spec given in third, with 0L as the second
                // argument, and stored on the target in second.
                val delta = scroller.computeScrollDelta(third as ScrollSpec, 0L)
                (second as ScrollTarget).delta = delta
                Unit
            }

            13 -> {
                val content = (first as ComputedState).value as LazyContent
                val listState = second as ListStateHolder
                val range = listState.position.nearestRange.value as IntRange
                // The key map is built from the list position's nearest range over the current
                // content, and the provider combines it with the state, content and item scope.
                val keyIndexMap = KeyIndexMap(range, content)
                val itemScope = third as ItemScope
                ListItemProvider(listState, content, itemScope, keyIndexMap)
            }

            14 -> {
                val range = (first as MutableValueState).value as FloatRangeValue
                val onChange = (second as MutableValueState).value as Function1<*, *>
                // steps comes from calling third and truncating its number to Int, so 4.7 gives 4.
                val steps = ((third as Function0<*>).invoke() as Number).toInt()
                RangeSpec(range, onChange, steps)
            }

            15 -> {
                val coordinates = second as NodeCoordinates
                val provider = third as BoundsProvider
                val node = first as ViewRequestNode
                var result: Bounds? = null
                // Returns null when the node has no local bounds.
                val localBounds = node.localBounds(coordinates, provider)
                if (localBounds != null) {
                    val scroller = node.scroller
                    // A zero viewport size means the parents have not been placed yet, which is
                    // reported through Checks.illegalState before the offset is computed.
                    if (SizeOps.isEqual(scroller.viewportSize, 0L)) {
                        Checks.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flips the sign of both packed float components.
                    result = localBounds.translate(
                        scroller.relocationOffset(localBounds, scroller.viewportSize, 0L) xor 0x8000000080000000UL.toLong()
                    )
                }
                result
            }

            16 -> {
                val payload = third as JSONObject
                com.braze.communication.e_2.a(first as com.braze.requests.util.c_2, second as HashMap<*, *>, payload)
            }

            else -> {
                val state = first as NavState
                // Marks every transition in the flow's current value complete, logging each one at
                // verbose level when the navigator has logging enabled.
                for (item in (state.transitions.flow as ValueFlow).value as Iterable<*>) {
                    val entry = item as BackStackEntry
                    val navigator = second as FragmentNav
                    if (navigator.isLoggingEnabled()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry " + entry + " due to fragment " +
                                (third as Fragment) + " viewmodel being cleared"
                        )
                    }
                    state.markTransitionComplete(entry)
                }
                Unit
            }
        }
    }
}
