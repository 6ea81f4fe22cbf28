/*
 * Holds static helpers for the child onboarding screens. The helpers include Compose screens for a
 * camera-preview onboarding step in landscape and portrait and an add-child form with name and age
 * inputs. They also include suspending pointer-gesture routines for selection and drag, and
 * text-view, string, resource, bit-packing and math utilities. The composables read theme colors
 * and dimensions from composition locals and keep callbacks in composition slots that are rebuilt
 * only when their inputs' change flags say so. Each composable also stores an object built from
 * its own arguments in the scope returned by t(). OnboardingScreen chooses a layout by
 * orientation, and both layouts embed QrScannerView, which builds a preview view and an image
 * analysis wired to the supplied analyzer. The gesture routines are state machines that save their
 * locals in a frame object across suspensions and report the end of a gesture to their observer.
 */
package app.onboarding.child

import A0.I0_2
import A0.R0_2 as ProcessIntent
import A0.z0_2
import A5.a_2 as AppColorScheme
import A5.b_2 as AppDimensions
import B1.Q_2
import B1.v_2
import B1.w_2
import C.F_2
import C.I_2
import C.t_2
import I.a0_2
import I.d0_2
import I.q0_2
import I1.j0_2
import K2.e0_2 as ScreenCallbacks
import L0.B_2
import L0.G_2
import L0.H_2
import L0.i0_2
import Q0.L1_2
import Q0.X1_2
import Q0.Y1_2
import Q0.o1_2
import S1.N_2
import S1.O
import T0.f1_2
import T0.s_2
import W1.z_2
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.camera2.CameraCharacteristics
import android.media.AudioManager
import android.os.Build
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.InitializationException
import androidx.camera.view.PreviewView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import g0.M_2
import java.util.concurrent.CancellationException
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.E_2
import kotlin.ranges.IntRange
import kotlin.text.StringsKt
import l0.y_2
import m1.u_2
import app.flow.w0_2
import app.auth.H0_2
import app.auth.J0_2
import app.auth.L0_2
import app.auth.M0
import app.auth.O0_2
import app.auth.P0_2
import app.auth.Y0_2
import app.auth.Z0_2
import app.auth.a1_2
import app.auth.b1_2
import app.auth.c1_2
import app.auth.d1_2
import app.auth.e1_2
import r0.T_2
import r0.g0_2
import r0.m0_2

/**
 * Abstract base whose companion holds all the helpers below; the class itself only adds empty
 * bodies for the two ScreenCallbacks methods, so a subclass that needs real behaviour there must
 * override them.
 */
abstract class OnboardingUi : ScreenCallbacks {

    /**
     * Empty, like b() below: calling either through ScreenCallbacks does nothing unless a subclass
     * overrides it.
     */
    override fun a() {}

    override fun b() {}

    companion object {

        /**
         * Process-wide cache; in the code here it is read and written only by getAudioManager,
         * which runs synchronized on the companion, so a write from anywhere else would bypass
         * that lock.
         */
        @JvmField
        var audioManager: AudioManager? = null

        @JvmField
        var thread: Thread? = null

        @JvmStatic
        fun subtitleFontWeight(): z_2 {
            return z_2.e
        }

        @JvmStatic
        fun textOf(view: TextView): String {
            return view.text.toString()
        }

        /** Returns true when the camera reports the backward-compatible capability (0). */
        @JvmStatic
        @Throws(InitializationException::class)
        fun isBackwardCompatible(cameraId: String, cameraManager: w.c_2): Boolean {
            // Build.FINGERPRINT reads "robolectric" when running under Robolectric tests, where
            // there is no camera service to query, so every camera id is reported as capable
            // there.
            if ("robolectric" == Build.FINGERPRINT) {
                return true
            }
            val capabilities: IntArray?
            try {
                // Reads the capability list through cameraManager.b(cameraId).a(...); a device
                // that reports no list yields null, and the method then falls through to false.
                capabilities = cameraManager.b(cameraId).a(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
            } catch (e: CameraAccessExceptionCompat) {
                // The camera access failure is wrapped twice, so callers only need to handle
                // InitializationException, with the original exception kept inside
                // CameraUnavailableException as its cause.
                throw InitializationException(CameraUnavailableException(e))
            }
            if (capabilities != null) {
                for (capability in capabilities) {
                    // Matches the value 0 at any position. For example, [3, 0, 1] returns true at
                    // the second element, while an empty array or [1, 3] returns false.
                    if (capability == 0) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun isEditable(text: EditText): Boolean {
            // An inputType of 0 is InputType.TYPE_NULL, which marks a field without an input
            // class; any other class or flag combination counts as editable here.
            return text.inputType != 0
        }

        /** False for hop-by-hop headers. */
        @JvmStatic
        fun isEndToEndHeader(name: String?): Boolean {
            // Each comparison ignores case, and String.equals with a null argument is false, so a
            // null name returns true. For example, "keep-alive" and "te" return false, while
            // "Content-Type" returns true.
            return !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(name, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(name, ignoreCase = true) && !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                !"TE".equals(name, ignoreCase = true) && !"Trailers".equals(name, ignoreCase = true) &&
                !"Transfer-Encoding".equals(name, ignoreCase = true) && !"Upgrade".equals(name, ignoreCase = true)
        }

        /** True when all four corner radii are equal and each has equal x and y. */
        @JvmStatic
        fun hasUniformCorners(rect: n1.d_2): Boolean {
            // Compares the high and low 32-bit halves of e, then requires f, g and h to hold the
            // same 64-bit value. A value from packFloats(4f, 4f) in all four passes;
            // packFloats(4f, 6f) fails the first test. Raw bits are compared, so halves of 0f and
            // -0f count as different.
            val radius = rect.e
            return radius ushr 32 == (0xffffffffL and radius) && radius == rect.f && radius == rect.g && radius == rect.h
        }

        @JvmStatic
        fun isAsciiUpperCase(c: Char): Boolean {
            // Accepts only 'A'..'Z' (65..90); letters outside ASCII such as 'Ä', and lowercase
            // letters, return false.
            return c >= 'A' && c <= 'Z'
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // Computed in weighted form rather than as start + fraction * (stop - start). For
            // example, lerp(10f, 20f, 0.25f) = 0.25 * 20 + 0.75 * 10 = 5 + 7.5 = 12.5. Fractions
            // outside 0..1 extrapolate and are not clamped.
            return fraction * stop + (1 - fraction) * start
        }

        @JvmStatic
        fun lerpInt(fraction: Float, start: Int, stop: Int): Int {
            // Math.round rounds the scaled difference half up, and the result is narrowed to Int.
            // For example, lerpInt(0.25f, 10, 20) = 10 + round(2.5) = 13, while lerpInt(0.25f, 20,
            // 10) = 20 + round(-2.5) = 20 - 2 = 18.
            return start + Math.round((stop - start).toDouble() * fraction).toInt()
        }

        /**
         * Suspending handler for a mouse press on selectable text: it sets up a selection at the
         * press position, then follows the drag until tracking ends. Label 0 starts the call,
         * label 1 resumes the branch for bit 0 of down.e set, and label 2 resumes the branch for
         * it clear. Scope, observer and the extend flag are kept in the frame between suspensions.
         * After setup, any throwable calls observer.j() and is rethrown, and a normal end also
         * calls observer.j().
         */
        @JvmStatic
        fun awaitMouseSelection(
            scope: B1.b_2,
            observer: A3.e_2,
            clickCounter: A2.d_2,
            down: B1.n_2,
            continuation: Ub.a_2
        ): Any? {
            // A frame of this type passed back with the sign bit set in its label means this is a
            // resume: the bit is removed and the saved frame reused. Otherwise a new frame wraps
            // the caller's continuation, so a first call starts at label 0.
            val frame: G_2 = if (continuation is G_2 && (continuation.n and Int.MIN_VALUE) != 0) {
                continuation.n = continuation.n - Int.MIN_VALUE
                continuation
            } else {
                G_2(continuation)
            }
            var result = frame.m
            val suspended = Tb.a_2.COROUTINE_SUSPENDED
            val pointerScope: B1.b_2
            val selectionObserver: A3.e_2
            var extendSelection: E_2? = null
            when (frame.n) {
                0 -> {
                    a.a_2.P(result)
                    val firstChange = (down.a as List<*>)[0] as w_2
                    // Bit 0 of down.e chooses the setup branch. With the bit clear, the click
                    // count picks the adjustment and the text must be non-empty. With it set,
                    // B_2.d is always used and empty text is accepted.
                    if ((down.e and 1) == 0) {
                        val clickCount = clickCounter.b
                        val none = B_2.d
                        // Maps the click count to an adjustment: 1 gives B_2.d, 2 gives B_2.e, and
                        // any other count (0, 3, 4 and so on) gives B_2.f. The extend flag below
                        // is true for anything but B_2.d.
                        val adjustment = if (clickCount != 1) {
                            if (clickCount != 2) B_2.f else B_2.e
                        } else {
                            none
                        }
                        val position = firstChange.c
                        val manager = observer.d as i0_2
                        var started = false
                        // Setup goes ahead only when manager.k() is true, the text from
                        // manager.n() is non-empty and the layout state has a non-null d().
                        // Otherwise the method returns Unit before any tracking and without
                        // calling observer.j().
                        if (manager.k() && manager.n().a.b.length != 0) {
                            val layoutState = manager.d
                            if (layoutState != null && layoutState.d() != null) {
                                val focusRequester = manager.l
                                if (focusRequester != null) {
                                    u_2.a(focusRequester)
                                }
                                // The press position is stored in manager.o and t is reset to -1
                                // before observer.l is asked for an offset, so l works from this
                                // press instead of an earlier gesture's values.
                                manager.o = position
                                manager.t = -1
                                manager.h(true)
                                val offset = observer.l(manager.n(), manager.o, true, adjustment)
                                // From a double click upward, observer.b is set and the offset
                                // from l is stored in c; a single click leaves both as they were.
                                if (clickCount >= 2) {
                                    observer.b = true
                                    observer.c = N_2(offset)
                                }
                                started = true
                            }
                        }
                        if (!started) {
                            return Unit
                        }
                        try {
                            // extend.a decides at the end whether pending changes get a() called.
                            // For example, clickCount 1 gives B_2.d, so extend.a is false and the
                            // final loop is skipped even when tracking reports true.
                            val extend = E_2(0)
                            extend.a = adjustment != none
                            extendSelection = extend
                            val pointerId = firstChange.a
                            val onDrag = A0.r_2(observer, adjustment, extend, 7)
                            // Scope, observer and extend are stored in the frame, and the label
                            // set to 2, before the suspending call. After a resume only the frame
                            // survives, so moving these stores after the call would lose the
                            // values.
                            frame.j = scope
                            frame.k = observer
                            frame.l = extend
                            frame.n = 2
                            // n0.G_2.d tracks this pointer with onDrag and yields a Boolean that
                            // is read at the end. When it suspends, this call returns the suspend
                            // marker and is later re-entered at label 2.
                            result = n0.G_2.d(scope, pointerId, onDrag, frame)
                            if (result === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            observer.j()
                            throw e
                        }
                    } else {
                        val position = firstChange.c
                        val manager = observer.d as i0_2
                        val layoutState = manager.d
                        var started = false
                        // This branch needs only a layout state with a non-null d() and
                        // manager.k(). It does not read the click count and always hands B_2.d and
                        // false to observer.l.
                        if (layoutState != null && layoutState.d() != null && manager.k()) {
                            manager.t = -1
                            val focusRequester = manager.l
                            if (focusRequester != null) {
                                u_2.a(focusRequester)
                            }
                            observer.l(manager.n(), position, false, B_2.d)
                            started = true
                        }
                        if (!started) {
                            return Unit
                        }
                        try {
                            // a() is called on the pressing change before tracking starts; the
                            // clear-bit branch does not do this.
                            firstChange.a()
                            val pointerId = firstChange.a
                            val onDrag = A0.d_2(observer, 18)
                            frame.j = scope
                            frame.k = observer
                            // Label 1 does not store frame.l, so extendSelection stays null after
                            // the resume and the final loop depends only on the tracking result.
                            frame.n = 1
                            result = n0.G_2.d(scope, pointerId, onDrag, frame)
                            if (result === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            observer.j()
                            throw e
                        }
                    }
                    pointerScope = scope
                    selectionObserver = observer
                }
                // Resumed states restore observer and scope from the frame; a throwable surfacing
                // from the resumed result is still routed through observer.j() before it
                // propagates.
                1 -> {
                    selectionObserver = frame.k
                    pointerScope = frame.j
                    try {
                        a.a_2.P(result)
                    } catch (e: Throwable) {
                        selectionObserver.j()
                        throw e
                    }
                }
                2 -> {
                    extendSelection = frame.l
                    selectionObserver = frame.k
                    pointerScope = frame.j
                    try {
                        a.a_2.P(result)
                    } catch (e: Throwable) {
                        selectionObserver.j()
                        throw e
                    }
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                val extend = extendSelection
                // By this point result must be a Boolean. When it is true and extendSelection is
                // either null or set, a() is called on each change of the scope's current event
                // that v_2.c accepts.
                if (result as Boolean && (extend == null || extend.a)) {
                    val changes = (pointerScope as Q_2).f.t.a as List<*>
                    val size = changes.size
                    for (i in 0 until size) {
                        val change = changes[i] as w_2
                        if (v_2.c(change)) {
                            change.a()
                        }
                    }
                }
            } catch (e: Throwable) {
                selectionObserver.j()
                throw e
            }
            // Runs once on normal completion. The early Unit returns during setup skip it, so j()
            // is only called for a selection that actually started.
            selectionObserver.j()
            return Unit
        }

        @JvmStatic
        fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // Uses a half-open range: fromIndex is inclusive and toIndex exclusive. fromIndex >=
            // toIndex does nothing, and an index outside the array throws
            // ArrayIndexOutOfBoundsException after earlier slots were already cleared.
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        /**
         * Calls setText only when the new value differs from what the view shows, so repeating an
         * equal value does not notify the view's TextWatchers again.
         */
        @JvmStatic
        fun setTextIfChanged(view: TextView, text: String?) {
            val current = view.text
            // Nothing happens when the new text is the same reference as the current one, or when
            // null is requested and the view is already empty.
            if ((text as CharSequence?) !== current && (text != null || current.length != 0)) {
                // Spanned input is compared with equals. Plain input is compared character by
                // character, so plain text whose characters equal a styled current value counts as
                // unchanged and the view keeps its spans.
                if ((text as Any?) is Spanned) {
                    if (text == current) {
                        return
                    }
                } else {
                    if ((text == null) == (current == null)) {
                        if (text == null) {
                            return
                        }
                        // For example, current "abc" and a different instance of "abc" match at
                        // all three indices and the method returns. "abd" breaks at index 2 and
                        // falls through to setText, and any length difference always sets the
                        // text.
                        val length = text.length
                        if (length == current.length) {
                            var i = 0
                            while (true) {
                                if (i >= length) {
                                    return
                                }
                                if (text[i] != current[i]) {
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
                view.text = text
            }
        }

        @JvmStatic
        fun setTextWatcher(view: TextView, listener: T2.e_2?) {
            // A null listener means removal only: the tag is cleared and the previous watcher
            // detached, with no new watcher added.
            val watcher = if (listener == null) null else U2.c_2(listener)
            // The wrapper is kept in the view's tag under a fixed id so the next call can find and
            // detach it; watchers added by other code are never removed here.
            val previous = view.getTag(2131362780)
            view.setTag(2131362780, watcher)
            val previousWatcher = previous as TextWatcher?
            if (previousWatcher != null) {
                view.removeTextChangedListener(previousWatcher)
            }
            if (watcher != null) {
                view.addTextChangedListener(watcher)
            }
        }

        @JvmStatic
        fun stringArrayResource(composer: T0.n_2, id: Int): Array<String> {
            val localResources = AndroidCompositionLocals_androidKt.c
            return ((composer as s_2).j(localResources) as Resources).getStringArray(id)
        }

        @JvmStatic
        fun formattedStringResource(id: Int, formatArgs: Array<Any?>, composer: T0.n_2): String {
            val localResources = AndroidCompositionLocals_androidKt.c
            // The format arguments are spread into getString's varargs, so a format string
            // expecting more arguments than supplied fails inside getString with a formatting
            // exception.
            return ((composer as s_2).j(localResources) as Resources).getString(id, *formatArgs.copyOf())
        }

        @JvmStatic
        fun stringResource(composer: T0.n_2, id: Int): String {
            val localResources = AndroidCompositionLocals_androidKt.c
            return ((composer as s_2).j(localResources) as Resources).getString(id)
        }

        @JvmStatic
        fun toLowerCaseAscii(string: String): String {
            // Scans for the first ASCII capital; with none found, the same String instance is
            // returned without copying. Otherwise only the tail from that index is converted. For
            // example, "aBc" finds 'B' (66) at index 1, and 66 xor 32 = 98 gives "abc".
            val length = string.length
            for (i in 0 until length) {
                if (isAsciiUpperCase(string[i])) {
                    val chars = string.toCharArray()
                    for (j in i until length) {
                        val c = chars[j]
                        if (isAsciiUpperCase(c)) {
                            // XOR with 0x20 turns A–Z into a–z only because the character was
                            // checked first; non-ASCII letters such as 'É' are copied unchanged.
                            chars[j] = (c.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return string
        }

        @JvmStatic
        fun toUpperCaseAscii(string: String): String {
            // Mirror of toLowerCaseAscii for 'a'..'z'. For example, "aB1" starts copying at index
            // 0, and 97 xor 32 = 65 gives "AB1"; digits and letters such as 'ß' are kept.
            val length = string.length
            for (i in 0 until length) {
                val c = string[i]
                if (c >= 'a' && c <= 'z') {
                    val chars = string.toCharArray()
                    for (j in i until length) {
                        val current = chars[j]
                        if (current >= 'a' && current <= 'z') {
                            chars[j] = (current.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return string
        }

        /**
         * Suspending touch handler: waits for the first pointer of down to report a change, starts
         * a drag through observer.a, tracks it, and ends with onStop or onCancel. Labels 0 and 1
         * cover the wait and label 2 the tracking. Only CancellationException is caught, and each
         * catch calls onCancel before rethrowing.
         */
        @JvmStatic
        fun awaitTouchDrag(scope: B1.b_2, observer: I0_2, down: B1.n_2, continuation: Ub.a_2): Any? {
            val frame: H_2 = if (continuation is H_2 && (continuation.n and Int.MIN_VALUE) != 0) {
                continuation.n = continuation.n - Int.MIN_VALUE
                continuation
            } else {
                H_2(continuation)
            }
            var result = frame.m
            val suspended = Tb.a_2.COROUTINE_SUSPENDED
            var pointerScope = scope
            var dragObserver = observer
            val label = frame.n
            if (label != 2) {
                val firstChange: w_2
                if (label == 0) {
                    a.a_2.P(result)
                    try {
                        // Takes the first change of down.a through CollectionsKt.M. The change is
                        // kept in frame.l because its position and i are needed after the
                        // suspension.
                        firstChange = CollectionsKt.M(down.a as List<*>) as w_2
                        val pointerId = firstChange.a
                        frame.j = pointerScope
                        frame.k = dragObserver
                        frame.l = firstChange
                        frame.n = 1
                        // Waits through n0.G_2.b for a change of this pointer. Label 1 and frame.l
                        // are stored first so the resume can recover firstChange.
                        result = n0.G_2.b(pointerScope, pointerId, frame)
                        if (result === suspended) {
                            return suspended
                        }
                    } catch (e: CancellationException) {
                        dragObserver.onCancel()
                        throw e
                    }
                } else if (label == 1) {
                    firstChange = frame.l
                    dragObserver = frame.k
                    pointerScope = frame.j
                    try {
                        a.a_2.P(result)
                    } catch (e: CancellationException) {
                        dragObserver.onCancel()
                        throw e
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    // A null change ends the gesture quietly, with neither onStop nor onCancel
                    // called.
                    val change = result as w_2? ?: return Unit
                    val position = change.c
                    val pointerInputScope = pointerScope as Q_2
                    pointerScope = pointerInputScope
                    // The threshold comes from n0.G_2.f with the scope's e() and firstChange.i.
                    // The gesture continues only when the value n1.b_2.c gives for the two
                    // positions is below it; otherwise it returns Unit without any observer call.
                    val touchSlop = n0.G_2.f(pointerInputScope.e(), firstChange.i)
                    if (!(n1.b_2.c(n1.b_2.d(firstChange.c, position)) < touchSlop)) {
                        return Unit
                    }
                    // observer.a receives the new change's position, not the original press
                    // position, together with B_2.e.
                    dragObserver.a(position, B_2.e)
                    val pointerId = change.a
                    val onDrag = z0_2(dragObserver, 1)
                    frame.j = pointerScope
                    frame.k = dragObserver
                    // frame.l is cleared for label 2 because firstChange is no longer needed once
                    // tracking starts.
                    frame.l = null
                    frame.n = 2
                    result = n0.G_2.d(pointerScope, pointerId, onDrag, frame)
                    if (result === suspended) {
                        return suspended
                    }
                } catch (e: CancellationException) {
                    dragObserver.onCancel()
                    throw e
                }
            } else {
                dragObserver = frame.k
                pointerScope = frame.j
                try {
                    a.a_2.P(result)
                } catch (e: CancellationException) {
                    dragObserver.onCancel()
                    throw e
                }
            }
            try {
                // A true result from tracking calls a() on each change v_2.c accepts, then onStop;
                // false calls onCancel only. For example, tracking that returns false produces
                // exactly one onCancel and no onStop.
                if (result as Boolean) {
                    val changes = (pointerScope as Q_2).f.t.a as List<*>
                    val size = changes.size
                    for (i in 0 until size) {
                        val change = changes[i] as w_2
                        if (v_2.c(change)) {
                            change.a()
                        }
                    }
                    dragObserver.onStop()
                } else {
                    dragObserver.onCancel()
                }
            } catch (e: CancellationException) {
                dragObserver.onCancel()
                throw e
            }
            return Unit
        }

        /** Calls the request with the arguments whose bits are set in [defaults] replaced by null. */
        @JvmStatic
        fun callWithDefaults(
            api: d6.a_2,
            first: String?,
            second: String?,
            third: String?,
            number: Int?,
            fifth: String?,
            sixth: String?,
            seventh: String?,
            continuation: Ub.i_2,
            defaults: Int
        ): Any? {
            // Bit 0x2 clears second, 0x4 third, 0x8 number, 0x10 fifth and 0x20 sixth; first and
            // seventh are always passed, and bit 0x1 has no effect. For example, defaults = 0x0A
            // sends null for second and number and keeps everything else.
            val secondValue = if ((defaults and 2) != 0) null else second
            val thirdValue = if ((defaults and 4) != 0) null else third
            val numberValue = if ((defaults and 8) != 0) null else number
            val fifthValue = if ((defaults and 0x10) != 0) null else fifth
            val sixthValue = if ((defaults and 0x20) != 0) null else sixth
            // api must be a d6.j_2; any other implementation of d6.a_2 fails this cast with
            // ClassCastException before a request is made.
            return (api as d6.j_2).h(first, secondValue, thirdValue, numberValue, fifthValue, sixthValue, seventh, continuation)
        }

        @JvmStatic
        fun ordinalToCode(ordinal: Int): Int {
            // Each listed ordinal maps to one more than itself, for example 3 gives 4 and 16 gives
            // 17. Any ordinal not listed, including negatives, gives 0.
            return when (ordinal) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                7 -> 8
                8 -> 9
                9 -> 10
                10 -> 11
                11 -> 12
                12 -> 13
                13 -> 14
                14 -> 15
                16 -> 17
                else -> 0
            }
        }

        /**
         * Composable that shows a PreviewView and feeds analysis frames to qrCodeAnalyzer. The
         * preview view and the provider future are created once and kept in composition slots,
         * while the analysis use case is rebuilt on every composition. Binding is handed to
         * T0.i_2.h together with selectedCamera and landscape, and T0.i_2.d receives the
         * orientation.
         */
        @JvmStatic
        fun QrScannerView(
            qrCodeAnalyzer: x5.b_2,
            selectedCamera: cd.a_2,
            lifecycleOwner: LifecycleOwner,
            composer: T0.n_2,
            changed: Int
        ) {
            val composerImpl = composer as s_2
            composerImpl.b0(-1460890392)
            val companion = h1.m.a
            val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
            val configuration = composerImpl.j(AndroidCompositionLocals_androidKt.a) as Configuration
            val orientation = configuration.orientation
            // landscape is 1 only for orientation 2, Configuration.ORIENTATION_LANDSCAPE; portrait
            // (1) and undefined (0) give 0. The Int form is what goes into the analysis config
            // below.
            val landscape = if (orientation != 1 && orientation == 2) 1 else 0
            composerImpl.a0(-192950965)
            var previewSlot = composerImpl.P()
            val empty = T0.m.a
            // The PreviewView is built on first composition and kept in the slot, so later
            // recompositions reuse the same view and the context it was created with.
            if (previewSlot === empty) {
                previewSlot = PreviewView(context, null)
                composerImpl.k0(previewSlot)
            }
            val previewView = previewSlot as PreviewView
            composerImpl.p(false)
            composerImpl.a0(-192947839)
            var providerSlot = composerImpl.P()
            if (providerSlot === empty) {
                val holder = Z.h_2.b.a
                var providerFuture: D8.f_2?
                synchronized(holder.a) {
                    providerFuture = holder.b
                    if (providerFuture == null) {
                        val cameraX = C.u_2(context, null)
                        // On first use this builds a C.u_2 for the context and runs holder.c
                        // through L.h_2.g with the initializer on the executor from l(). The
                        // resulting future goes into holder.b before the o5.m listener is
                        // attached, and L.h_2.d of it is used from here on.
                        holder.i = cameraX.r
                        val initChain = L.d_2.a(holder.c)
                        val initialize = Z.c_2(cameraX, 0)
                        val initFunction = t_2(initialize, 23)
                        val directExecutor = android.support.v4.media.session.a_2.l()
                        val initFuture = L.h_2.g(initChain, initFunction, directExecutor)
                        holder.b = initFuture
                        val onInitialized = o5.m(holder, cameraX, context, 28)
                        val listenerExecutor = android.support.v4.media.session.a_2.l()
                        initFuture.addListener(L.g_2(0, initFuture, onInitialized), listenerExecutor)
                        providerFuture = L.h_2.d(initFuture)
                    }
                }
                val transformer = V4.u_2(S1.z_2(19), 5)
                val executor = android.support.v4.media.session.a_2.l()
                // The slot keeps the provider future transformed through V4.u_2, so every
                // recomposition reads the same future object rather than starting a new chain.
                providerSlot = L.h_2.g(providerFuture, K2.e_2(transformer, 6), executor)
                composerImpl.k0(providerSlot)
            }
            val cameraProviderFuture = providerSlot as D8.f_2
            composerImpl.p(false)
            i2.k_2.a(M_2(previewView, 11), r0.i0_2.c, null, composerImpl, 0, 4)
            val analysisBuilder = F_2(0)
            // Both options are written into the builder's config before the analysis config is
            // read from it: landscape (0 or 1) under d0_2.e0 and 0 under a0_2.b.
            analysisBuilder.b.m(d0_2.e0, landscape)
            analysisBuilder.b.m(a0_2.b, 0)
            val analysisConfig = a0_2(q0_2.b(analysisBuilder.b))
            d0_2.t(analysisConfig)
            val imageAnalysis = I_2(analysisConfig)
            // Analysis callbacks and the analyzer executor use the context's main executor, so
            // qrCodeAnalyzer runs on the main thread.
            val mainExecutor = z2.a_2.getMainExecutor(context)
            // Locks are taken in the order imageAnalysis.p, then analyzer.t; any other code
            // holding both must use the same order to avoid deadlock.
            synchronized(imageAnalysis.p) {
                val analyzer = imageAnalysis.q
                // When an analyzer object already exists, its callback and executor are swapped
                // together under its own lock, so a reader holding analyzer.t never sees the new
                // callback with the old executor.
                if (analyzer != null) {
                    val wrappedAnalyzer = t_2(qrCodeAnalyzer, 1)
                    synchronized(analyzer.t) {
                        analyzer.a = wrappedAnalyzer
                        analyzer.g = mainExecutor
                    }
                }
                // o() runs only when no analyzer was stored before, that is on the first
                // assignment; r and s are then overwritten on every composition with the main
                // executor and qrCodeAnalyzer.
                if (imageAnalysis.s == null) {
                    imageAnalysis.o()
                }
                imageAnalysis.r = mainExecutor
                imageAnalysis.s = qrCodeAnalyzer
            }
            // The c1_2 block captures the provider future, landscape, the camera choice, the
            // lifecycle owner, the analysis and the preview view; T0.i_2.h receives selectedCamera
            // and landscape next to it.
            T0.i_2.h(
                selectedCamera,
                landscape,
                c1_2(cameraProviderFuture, landscape, selectedCamera, lifecycleOwner, imageAnalysis, previewView, null),
                composerImpl
            )
            // A separate call receives the orientation and an m1.n_2 built from landscape and the
            // analysis.
            T0.i_2.d(configuration.orientation, m1.n_2(landscape, 1, imageAnalysis), composerImpl)
            val scope = composerImpl.t()
            if (scope != null) {
                // When t() returns a scope, it gets an F1.E_2 built from the arguments, with the
                // companion modifier h1.m.a passed in the place of a modifier parameter.
                scope.d = F1.E_2(qrCodeAnalyzer, selectedCamera, lifecycleOwner, companion, changed)
            }
        }

        /**
         * Composable add-child form: a scrolling column with title, subtitle, a first-name field,
         * an age picker, a disclaimer and a clickable logo, plus a Next button. In landscape the
         * button sits inside the column; in portrait it is pinned to the bottom. Field values live
         * in states created through e1.l.d, and Next is enabled by canContinue. uiState.b() drives
         * both the button's loading flag and which of three dialogs, if any, is shown.
         */
        @JvmStatic
        fun AddChildScreen(
            processIntent: ProcessIntent,
            onNext: Function1<*, *>,
            uiState: s6.i_2,
            deviceID: String,
            modifier: h1.p_2?,
            showWave: Boolean,
            colors: AppColorScheme?,
            dimensions: AppDimensions?,
            composer: T0.n_2,
            changed: Int
        ) {
            val composerImpl = composer as s_2
            composerImpl.b0(-299835055)
            // Each parameter adds a pair of bits: processIntent adds 4 when composerImpl.h reports
            // a change and 2 otherwise, onNext 32 or 16, uiState 256 or 128, and deviceID 2048 or
            // 1024. The remaining parameters get a fixed mask. Later checks such as
            // processIntentFlags == 4 read these pairs back.
            val dirty = changed or (if (composerImpl.h(processIntent)) 4 else 2) or
                (if (composerImpl.h(onNext)) 32 else 16) or (if (composerImpl.f(uiState)) 256 else 128) or
                (if (composerImpl.f(deviceID)) 2048 else 1024) or 0x4b6000
            val usedColors: AppColorScheme?
            var usedDimensions: AppDimensions?
            var usedModifier: h1.p_2?
            var wave = showWave
            // When the masked flags equal the fixed pattern and E() allows it, the body is skipped
            // and only the restart object below is registered, with the caller's colors,
            // dimensions and modifier.
            if ((0x16db6db and dirty) == 4793490 && composerImpl.E()) {
                composerImpl.V()
                usedColors = colors
                usedDimensions = dimensions
                usedModifier = modifier
            } else {
                composerImpl.X()
                val companion: h1.p_2 = h1.m.a
                val themeColors: AppColorScheme
                val dirtyFlags: Int
                // With bit 0 of changed set and B() false, the passed colors are used, and
                // colors!! throws if the caller passed null. Otherwise colors and dimensions come
                // from composition locals, wave is set to true and the modifier becomes h1.m.a.
                if ((changed and 1) != 0 && !composerImpl.B()) {
                    composerImpl.V()
                    usedModifier = modifier
                    themeColors = colors!!
                    dirtyFlags = dirty and 0xfe07ffff.toInt()
                    usedDimensions = dimensions
                } else {
                    themeColors = composerImpl.j(A5.d_2.c) as AppColorScheme
                    usedDimensions = composerImpl.j(A5.e_2.d) as AppDimensions
                    dirtyFlags = dirty and 0xfe07ffff.toInt()
                    wave = true
                    usedModifier = companion
                }
                composerImpl.q()
                // On the first branch, dims!! throws when the caller passed null dimensions; on
                // the default branch the value was just read from the composition local.
                val dims = usedDimensions!!
                // Both text states are created with an empty key array and an s6.v_2 initial
                // value; the code below reads them as Strings.
                val firstNameState = e1.l.d(arrayOf<Any>(), s6.v_2.e, composerImpl, 56) as T0.a0_2
                val ageState = e1.l.d(arrayOf<Any>(), s6.v_2.d, composerImpl, 56) as T0.a0_2
                // Builds the age choices "2" through "13": twelve strings in ascending order, each
                // the decimal form of its value.
                val ageRange: kotlin.ranges.a_2 = IntRange(2, 13, 1)
                val ages = ArrayList<String>(kotlin.collections.B_2.n(ageRange, 10))
                val iterator = ageRange.iterator()
                while ((iterator as hc.d_2).c) {
                    ages.add((iterator as kotlin.collections.M_2).a().toString())
                }
                val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
                // Next is allowed only when StringsKt.H is false for both values and the first
                // name has at least one character, so an empty first name always disables it.
                val canContinue = !StringsKt.H(firstNameState.getValue() as String) &&
                    (firstNameState.getValue() as String).length > 0 &&
                    !StringsKt.H(ageState.getValue() as String)
                val landscape = if ((composerImpl.j(AndroidCompositionLocals_androidKt.a) as Configuration).orientation == 2) 1 else 0
                // Landscape uses dims.g for side padding and portrait uses dims.e; the same value
                // also pads the pinned portrait button row.
                val horizontalPadding = if (landscape != 0) dims.g else dims.e
                val scrollState = y_2.q(composerImpl)
                // The coroutine scope is created once and kept in the slot, so the landscape
                // scroll button launches on the same scope across recompositions.
                var scopeSlot = composerImpl.P()
                val empty = T0.m.a
                if (scopeSlot === empty) {
                    scopeSlot = T0.i_2.o(kotlin.coroutines.i_2.a, composerImpl)
                    composerImpl.k0(scopeSlot)
                }
                val coroutineScope = scopeSlot as rc.u_2
                val density = composerImpl.j(j0_2.h) as f2.c_2
                composerImpl.a0(-1927215350)
                var heightSlot = composerImpl.P()
                if (heightSlot === empty) {
                    // The button-area height starts at 72. In portrait the H0_2 size callback
                    // receives this state, and both the column's bottom padding and the wave
                    // offset read it.
                    heightSlot = T0.i_2.x(f2.f_2(72f))
                    composerImpl.k0(heightSlot)
                }
                val buttonAreaHeight = heightSlot as T0.a0_2
                composerImpl.p(false)
                val fillMaxSize = r0.i0_2.c
                val background = y_2.f(usedModifier!!.d(fillMaxSize), o1.s_2.c, o1.y_2.b)
                val insets = r0.r_2.f(composerImpl)
                val bottomInsets = T_2(insets.e, 32)
                val safeInsets = r0.r_2.f(composerImpl)
                val insetsModifier = r0.b_2.A(background, m0_2(bottomInsets, safeInsets.c))
                val topStart = h1.c_2.a
                val boxPolicy = r0.n_2.d(topStart, false)
                val boxHash = composerImpl.T.hashCode()
                val boxLocals = composerImpl.l()
                val boxModifier = h1.a_2.d(composerImpl, insetsModifier)
                val constructor = H1.f_2.b
                // Every layout node here is emitted the same way: d0(), then k(constructor) while
                // S is true or n0() otherwise, then the measure policy, locals, hash and modifier
                // setters. A later r() or p(true) closes it, and adding a node means keeping that
                // pairing.
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                val setMeasurePolicy = H1.f_2.e
                T0.i_2.D(composerImpl, boxPolicy, setMeasurePolicy)
                val setLocals = H1.f_2.d
                T0.i_2.D(composerImpl, boxLocals, setLocals)
                val setHash = H1.f_2.f
                T0.i_2.v(composerImpl, boxHash, setHash)
                val applyHash = H1.f_2.g
                T0.i_2.z(composerImpl, applyHash)
                val setModifier = H1.f_2.c
                T0.i_2.D(composerImpl, boxModifier, setModifier)
                val boxScope = r0.r_2.b
                val scrollModifier = y_2.t(fillMaxSize, scrollState)
                // Portrait bottom padding is the current button-area height plus 18, for example
                // 72 + 18 = 90 before any measurement, leaving room for the pinned button.
                // Landscape uses a fixed 15 because its button scrolls with the content.
                val bottomPadding = if (landscape != 0) {
                    15f
                } else {
                    (buttonAreaHeight.getValue() as f2.f_2).a + 18
                }
                val containerModifier = I1.H_2.z(
                    r0.b_2.v(scrollModifier, horizontalPadding, 0.0f, horizontalPadding, bottomPadding, 2),
                    "ChildIntroductionViewContainer"
                )
                val centerHorizontally = h1.c_2.n
                val columnPolicy = r0.s_2.a(r0.h_2.c, centerHorizontally, composerImpl, 48)
                val columnHash = composerImpl.T.hashCode()
                val columnLocals = composerImpl.l()
                val columnModifier = h1.a_2.d(composerImpl, containerModifier)
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.D(composerImpl, columnPolicy, setMeasurePolicy)
                T0.i_2.D(composerImpl, columnLocals, setLocals)
                k.s_2.j(columnHash, composerImpl, setHash, composerImpl, applyHash)
                T0.i_2.D(composerImpl, columnModifier, setModifier)
                val titleRowModifier = r0.b_2.v(r0.i0_2.d(companion, 1.0f), 0.0f, dims.h, 0.0f, dims.b, 5)
                val start = r0.h_2.a
                val top = h1.c_2.j
                val titleRowPolicy = r0.e0_2.a(start, top, composerImpl, 0)
                val titleRowHash = composerImpl.T.hashCode()
                val titleRowLocals = composerImpl.l()
                val titleRowMod = h1.a_2.d(composerImpl, titleRowModifier)
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.D(composerImpl, titleRowPolicy, setMeasurePolicy)
                T0.i_2.D(composerImpl, titleRowLocals, setLocals)
                k.s_2.j(titleRowHash, composerImpl, setHash, composerImpl, applyHash)
                T0.i_2.D(composerImpl, titleRowMod, setModifier)
                // The title and subtitle strings are literals here, while the first-name
                // placeholder and the dialog texts are read from resources.
                ta.a_2.g(3078, 0, themeColors.d, composerImpl, I1.H_2.z(companion, "AddChildViewTitle"), "Introduce your child")
                composerImpl.p(true)
                val spacing = dims.b
                val subtitleRowModifier = r0.b_2.v(r0.i0_2.d(companion, 1.0f), 0.0f, spacing, 0.0f, spacing, 5)
                val subtitleRowPolicy = r0.e0_2.a(start, top, composerImpl, 0)
                val subtitleRowHash = composerImpl.T.hashCode()
                val subtitleRowLocals = composerImpl.l()
                val subtitleRowMod = h1.a_2.d(composerImpl, subtitleRowModifier)
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.D(composerImpl, subtitleRowPolicy, setMeasurePolicy)
                T0.i_2.D(composerImpl, subtitleRowLocals, setLocals)
                T0.i_2.v(composerImpl, subtitleRowHash, setHash)
                T0.i_2.z(composerImpl, applyHash)
                T0.i_2.D(composerImpl, subtitleRowMod, H1.f_2.e())
                val subtitleColor = themeColors.b()
                val typography = Y1_2.a
                val subtitleStyle = (composerImpl.j(typography) as X1_2).c()
                val subtitleWeight = subtitleFontWeight()
                val fontFamily = A5.i_2.a()
                val subtitleSize = dims.e()
                L1_2.b(
                    "To personalise your child's learning journey, add the details below and we'll recommend the perfect starting point.",
                    I1.H_2.z(companion, "AddChildViewSubtitle"), subtitleColor, subtitleSize, null, subtitleWeight, fontFamily,
                    0L, null, d2.k_2.a(1), 0L, 0, false, 0, 0, subtitleStyle, composerImpl, 14155830, 0, 129832
                )
                composerImpl.r()
                val firstNameRowModifier = r0.b_2.v(r0.i0_2.e(companion), 0.0f, dims.b(), 0.0f, dims.b(), 5)
                val firstNameRowPolicy = r0.e0_2.a(start, top, composerImpl, 0)
                val firstNameRowHash = T0.i_2.t(composerImpl).hashCode()
                val firstNameRowLocals = composerImpl.z()
                val firstNameRowMod = h1.a_2.d(composerImpl, firstNameRowModifier)
                val firstNameConstructor = H1.f_2.b()
                composerImpl.d0()
                if (composerImpl.D()) {
                    composerImpl.k(firstNameConstructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.v(
                    composerImpl,
                    k.s_2.f(composerImpl, firstNameRowPolicy, composerImpl, firstNameRowLocals, firstNameRowHash),
                    H1.f_2.c()
                )
                T0.i_2.z(composerImpl, H1.f_2.a())
                T0.i_2.D(composerImpl, firstNameRowMod, H1.f_2.e())
                // The label is "Child's first name " followed by "*". f returns an index for an
                // S1.G_2 style colored with d(), and d with that index runs in finally, so it is
                // called even if appending "*" throws. Only the asterisk is appended between them.
                val firstNameLabel = S1.d_2()
                firstNameLabel.b("Child's first name ")
                val firstNameStyleIndex = firstNameLabel.f(
                    S1.G_2(themeColors.d(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
                )
                try {
                    firstNameLabel.b("*")
                } finally {
                    firstNameLabel.d(firstNameStyleIndex)
                }
                val firstNameText = firstNameLabel.g()
                val firstName = firstNameState.getValue() as String
                composerImpl.a0(-808793149)
                // The change callback is rebuilt only when firstNameState changes or the slot is
                // still empty; otherwise the stored M5.p_2 is reused, so the field keeps the same
                // lambda instance.
                val firstNameChanged = composerImpl.f(firstNameState)
                var firstNameSlot = composerImpl.P()
                if (firstNameChanged || firstNameSlot === empty) {
                    firstNameSlot = M5.p_2(firstNameState, 24)
                    composerImpl.k0(firstNameSlot)
                }
                val onFirstNameChange = firstNameSlot as Function1<*, *>
                composerImpl.s()
                // cd.a_2.c receives the current name, the callback, the styled label, the
                // placeholder from resources and a fixed tag string.
                cd.a_2.c(
                    firstName, onFirstNameChange, firstNameText, stringResource(composerImpl, 2131951681), null,
                    false, false, false, false, false, null, null, "ChildFirstnameTextField", composerImpl, 0, 384, 4080
                )
                composerImpl.r()
                val ageRowModifier = r0.b_2.v(r0.i0_2.e(companion), 0.0f, dims.b(), 0.0f, dims.b(), 5)
                val ageRowPolicy = r0.e0_2.a(start, top, composerImpl, 0)
                val ageRowHash = T0.i_2.t(composerImpl).hashCode()
                val ageRowLocals = composerImpl.z()
                val ageRowMod = h1.a_2.d(composerImpl, ageRowModifier)
                val ageConstructor = H1.f_2.b()
                composerImpl.d0()
                if (composerImpl.D()) {
                    composerImpl.k(ageConstructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.v(composerImpl, k.s_2.f(composerImpl, ageRowPolicy, composerImpl, ageRowLocals, ageRowHash), H1.f_2.c())
                T0.i_2.z(composerImpl, H1.f_2.a())
                T0.i_2.D(composerImpl, ageRowMod, H1.f_2.e())
                // The age label is built the same way as the first-name label, with "Age "
                // followed by the styled "*".
                val ageLabel = S1.d_2()
                ageLabel.b("Age ")
                val ageStyleIndex = ageLabel.f(
                    S1.G_2(themeColors.d(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
                )
                try {
                    ageLabel.b("*")
                } finally {
                    ageLabel.d(ageStyleIndex)
                }
                val ageText = ageLabel.g()
                composerImpl.a0(-808758819)
                val ageChanged = composerImpl.f(ageState)
                var ageSlot = composerImpl.P()
                if (ageChanged || ageSlot === empty) {
                    ageSlot = M5.p_2(ageState, 25)
                    composerImpl.k0(ageSlot)
                }
                val onAgeChange = ageSlot as Function1<*, *>
                composerImpl.s()
                // The age strings, the age callback and the styled label go to a.a_2.c along with
                // the literal "Age".
                a.a_2.c(ages, onAgeChange, ageText, "Age", null, composerImpl, 24584, 228)
                composerImpl.r()
                val disclaimerModifier = r0.b_2.v(r0.i0_2.e(companion), 0.0f, dims.b(), 0.0f, 0.0f, 13)
                val disclaimerAlign = d2.k_2.a(5)
                L1_2.b(
                    "Your child\u2019s first name and year of birth are collected during app registration to create their profile and save learning progress. Additional children can be added in your family dashboard.",
                    disclaimerModifier, 0L, dims.i, null, null, null, 0L, null, disclaimerAlign, 0L, 0, false, 0, 0, null,
                    composerImpl, 6, 0, 261100
                )
                val logoRowModifier = r0.b_2.v(r0.i0_2.r(companion, 3), 0.0f, dims.b(), 0.0f, 0.0f, 13)
                val logoRowPolicy = r0.e0_2.a(start, top, composerImpl, 0)
                val logoRowHash = T0.i_2.t(composerImpl).hashCode()
                val logoRowLocals = composerImpl.z()
                val logoRowMod = h1.a_2.d(composerImpl, logoRowModifier)
                val logoConstructor = H1.f_2.b()
                composerImpl.d0()
                if (composerImpl.D()) {
                    composerImpl.k(logoConstructor)
                } else {
                    composerImpl.n0()
                }
                k.s_2.o(
                    composerImpl,
                    k.s_2.f(composerImpl, logoRowPolicy, composerImpl, logoRowLocals, logoRowHash),
                    composerImpl,
                    composerImpl,
                    logoRowMod
                )
                // The logo's click is s6.y_2(processIntent, 0). processIntentFlags is 4 exactly
                // when the pair set for processIntent in dirty says changed. For example, h true
                // gives 4 and a rebuild; h false gives 2 and the stored lambda is reused.
                val logo = n8.b_2.t(2131231757, 6, composerImpl)
                val logoModifier = r0.b_2.r(l1.g_2.h(r0.i0_2.r(companion, 3), 0.8f), dims.c())
                composerImpl.a0(-808716042)
                val processIntentFlags = dirtyFlags and 0xe
                val processIntentChanged = processIntentFlags == 4
                var logoClickSlot = composerImpl.P()
                if (processIntentChanged || logoClickSlot === empty) {
                    logoClickSlot = s6.y_2(processIntent, 0)
                    composerImpl.k0(logoClickSlot)
                }
                val onLogoClick = logoClickSlot as Function0<*>
                composerImpl.s()
                y_2.c(
                    logo, "Kid safe coppa logo", y_2.l(logoModifier, false, null, onLogoClick, 15), null, null, 0.0f, null,
                    composerImpl, 56, 120
                )
                composerImpl.r()
                composerImpl.a0(1020536841)
                // In landscape the optional wave and the Next button are emitted inside the
                // scrolling column. In portrait they are emitted after the column closes, aligned
                // to the box's bottom center.
                val loading = s6.r_2.a
                if (landscape != 0) {
                    val gradient = kotlin.collections.A_2.i(
                        arrayOf(o1.s_2.a(themeColors.f()), o1.s_2.a(themeColors.d()), o1.s_2.a(themeColors.d()))
                    )
                    composerImpl.a0(1020540759)
                    // In landscape the wave appears whenever wave is true and receives canContinue
                    // as a parameter; in portrait below it appears only when both wave and
                    // canContinue are true.
                    if (wave) {
                        ta.a_2.d(true, dims, canContinue, "outWaveHide", null, null, null, null, null, null, 0.0f, composerImpl, 3078, 2032)
                    }
                    composerImpl.s()
                    val buttonStyle = (composerImpl.j(typography) as X1_2).a()
                    // The button shows as loading while uiState.b() equals s6.r_2.a.
                    val isLoading = uiState.b() == loading
                    val buttonColor = themeColors.h()
                    val buttonWeight = buttonFontWeight()
                    composerImpl.a0(1020555810)
                    // The action is rebuilt when processIntent (flag 4), either text state, or
                    // onNext (32 within bits 0x70) changes. s6.z_2 captures the state objects
                    // themselves, not the text they held at this moment.
                    val nextChanged = (processIntentFlags == 4) or composerImpl.f(firstNameState) or
                        composerImpl.f(ageState) or ((dirtyFlags and 0x70) == 32)
                    var nextSlot = composerImpl.P()
                    if (nextChanged || nextSlot === empty) {
                        val onNextClick = s6.z_2(processIntent, onNext, firstNameState, ageState, 0)
                        composerImpl.k0(onNextClick)
                        nextSlot = onNextClick
                    }
                    val onNextPressed = nextSlot as Function0<*>
                    composerImpl.s()
                    D8.b_2.G(
                        "Next", canContinue, onNextPressed, null, isLoading, false, false, false, gradient, 0.0f, 0L, 0L,
                        buttonColor, buttonStyle, buttonWeight, null, "FinishSetupButton", composerImpl, 6, 1597440, 36584
                    )
                }
                composerImpl.s()
                composerImpl.r()
                composerImpl.a0(302944720)
                val bottomCenter = h1.c_2.h
                if (landscape == 0) {
                    val gradient = kotlin.collections.A_2.i(
                        arrayOf(o1.s_2.a(themeColors.f()), o1.s_2.a(themeColors.d()), o1.s_2.a(themeColors.d()))
                    )
                    composerImpl.a0(302948050)
                    // The portrait wave receives 180f through r0.i0_2.f and an upward offset equal
                    // to the current button-area height, so it moves with the measured button row.
                    if (wave && canContinue) {
                        ta.a_2.d(
                            false, dims, true, "outWaveHide",
                            r0.b_2.p(
                                r0.i0_2.f(r0.i0_2.e(boxScope.e(companion, bottomCenter)), 180f),
                                0.0f,
                                -(buttonAreaHeight.getValue() as f2.f_2).a,
                                1
                            ),
                            null, null, null, null, null, 0.0f, composerImpl, 3462, 2016
                        )
                    }
                    composerImpl.s()
                    val buttonBoxModifier = r0.i0_2.e(boxScope.e(companion, bottomCenter))
                    composerImpl.a0(302971966)
                    val densityChanged = composerImpl.f(density)
                    var sizeSlot = composerImpl.P()
                    // The size callback is rebuilt when the density object changes. It receives
                    // density and the height state, linking the button row's measured size back to
                    // the column padding and the wave offset.
                    if (densityChanged || sizeSlot === empty) {
                        sizeSlot = H0_2(density, buttonAreaHeight, 4)
                        composerImpl.k0(sizeSlot)
                    }
                    val onSizeChanged = sizeSlot as Function1<*, *>
                    composerImpl.s()
                    val buttonRowModifier = r0.b_2.v(
                        F1.A_2.o(buttonBoxModifier, onSizeChanged), horizontalPadding, 0.0f, horizontalPadding, 15f, 2
                    )
                    val buttonRowPolicy = r0.e0_2.a(start, top, composerImpl, 0)
                    val buttonRowHash = T0.i_2.t(composerImpl).hashCode()
                    val buttonRowLocals = composerImpl.z()
                    val buttonRowMod = h1.a_2.d(composerImpl, buttonRowModifier)
                    val buttonConstructor = H1.f_2.b()
                    composerImpl.d0()
                    if (composerImpl.D()) {
                        composerImpl.k(buttonConstructor)
                    } else {
                        composerImpl.n0()
                    }
                    k.s_2.o(
                        composerImpl,
                        k.s_2.f(composerImpl, buttonRowPolicy, composerImpl, buttonRowLocals, buttonRowHash),
                        composerImpl,
                        composerImpl,
                        buttonRowMod
                    )
                    val buttonStyle = (composerImpl.j(typography) as X1_2).a()
                    // Loading state, color, style and weight are computed exactly as for the
                    // landscape button; only the s6.z_2 index (1 here, 0 there) and the placement
                    // differ.
                    val isLoading = uiState.b() == loading
                    val buttonColor = themeColors.h()
                    val buttonWeight = buttonFontWeight()
                    composerImpl.a0(1020613762)
                    val nextChanged = (processIntentFlags == 4) or composerImpl.f(firstNameState) or
                        composerImpl.f(ageState) or ((dirtyFlags and 0x70) == 32)
                    var nextSlot = composerImpl.P()
                    if (nextChanged || nextSlot === empty) {
                        nextSlot = s6.z_2(processIntent, onNext, firstNameState, ageState, 1)
                        composerImpl.k0(nextSlot)
                    }
                    val onNextPressed = nextSlot as Function0<*>
                    composerImpl.s()
                    D8.b_2.G(
                        "Next", canContinue, onNextPressed, null, isLoading, false, false, false, gradient, 0.0f, 0L, 0L,
                        buttonColor, buttonStyle, buttonWeight, null, "FinishSetupButton", composerImpl, 6, 1597440, 36584
                    )
                    composerImpl.r()
                }
                composerImpl.s()
                composerImpl.a0(303003243)
                // Landscape only: canScroll is derived once from scrollState through O0_2 and kept
                // in the slot. While it reads true, a button sized with 60f at bottom center shows
                // content built from bounce and runs J0_2 with the coroutine scope and scroll
                // state.
                if (landscape != 0) {
                    composerImpl.a0(303002695)
                    var canScrollSlot = composerImpl.P()
                    if (canScrollSlot === empty) {
                        canScrollSlot = T0.i_2.r(O0_2(scrollState, 5))
                        composerImpl.k0(canScrollSlot)
                    }
                    val canScroll = canScrollSlot as f1_2
                    composerImpl.s()
                    if (canScroll.getValue() as Boolean) {
                        val transition = j0.d_2.o(composerImpl, 0)
                        val tween = j0.d_2.n(s6.B_2.b)
                        val bounce = j0.d_2.g(transition, 0.0f, 0.0f, j0.d_2.m(tween, 4), composerImpl, 29112, 0)
                        val hintModifier = r0.b_2.v(boxScope.e(companion, bottomCenter), 0.0f, 0.0f, 0.0f, 8f, 7)
                        val hintPolicy = r0.n_2.d(topStart, false)
                        val hintHash = T0.i_2.t(composerImpl).hashCode()
                        val hintLocals = composerImpl.z()
                        val hintMod = h1.a_2.d(composerImpl, hintModifier)
                        val hintConstructor = H1.f_2.b()
                        composerImpl.d0()
                        if (composerImpl.D()) {
                            composerImpl.k(hintConstructor)
                        } else {
                            composerImpl.n0()
                        }
                        T0.i_2.D(composerImpl, hintPolicy, H1.f_2.d())
                        T0.i_2.D(composerImpl, hintLocals, H1.f_2.f())
                        T0.i_2.v(composerImpl, hintHash, H1.f_2.c())
                        T0.i_2.z(composerImpl, H1.f_2.a())
                        T0.i_2.D(composerImpl, hintMod, H1.f_2.e())
                        o1_2.e(
                            J0_2(coroutineScope, scrollState, 5), r0.i0_2.k(companion, 60f), false, null, null,
                            b1.k_2.c(-546508262, L0_2(themeColors, bounce, 5), composerImpl), composerImpl, 1572912, 60
                        )
                        composerImpl.r()
                    }
                }
                composerImpl.s()
                composerImpl.a0(303077549)
                var backSlot = composerImpl.P()
                // The back action s6.y_2(processIntent, 1) follows the logo's rule, rebuilt only
                // for flag 4 or an empty slot, and Tc.l.a receives it with false.
                if (processIntentFlags == 4 || backSlot === empty) {
                    backSlot = s6.y_2(processIntent, 1)
                    composerImpl.k0(backSlot)
                }
                val onBack = backSlot as Function0<*>
                composerImpl.s()
                Tc.l.a(false, onBack, composerImpl, 0, 1)
                // uiState.b() picks at most one dialog: s6.j_2.a shows D8.a_2.G with deviceID,
                // s6.l.a shows D8.a_2.F with dismiss and confirm actions, and s6.t_2.a shows
                // D8.a_2.I. Any other status shows nothing.
                val status = uiState.b()
                if (status == s6.j_2.a) {
                    composerImpl.a0(805642006)
                    composerImpl.a0(303094150)
                    var dismissSlot = composerImpl.P()
                    if (processIntentFlags == 4 || dismissSlot === empty) {
                        dismissSlot = s6.y_2(processIntent, 2)
                        composerImpl.k0(dismissSlot)
                    }
                    val onDismiss = dismissSlot as Function0<*>
                    composerImpl.s()
                    D8.a_2.G(
                        2131952213, 2131952211, context, deviceID, 2131951937, onDismiss, composerImpl,
                        (dirtyFlags and 0x1c00) or 0x6236
                    )
                    composerImpl.s()
                } else if (status == s6.l.a) {
                    composerImpl.a0(806171796)
                    composerImpl.a0(303113627)
                    var dismissSlot = composerImpl.P()
                    if (processIntentFlags == 4 || dismissSlot === empty) {
                        dismissSlot = s6.y_2(processIntent, 3)
                        composerImpl.k0(dismissSlot)
                    }
                    val onDismiss = dismissSlot as Function0<*>
                    composerImpl.s()
                    composerImpl.a0(303110906)
                    var confirmSlot = composerImpl.P()
                    if (processIntentFlags == 4 || confirmSlot === empty) {
                        confirmSlot = s6.y_2(processIntent, 4)
                        composerImpl.k0(confirmSlot)
                    }
                    val onConfirm = confirmSlot as Function0<*>
                    composerImpl.s()
                    D8.a_2.F(onDismiss, 2131951737, 2131951735, context, 2131951955, 2131952231, onConfirm, composerImpl, 225712)
                    composerImpl.s()
                } else if (status == s6.t_2.a) {
                    composerImpl.a0(806738197)
                    composerImpl.a0(303120614)
                    var dismissSlot = composerImpl.P()
                    if (processIntentFlags == 4 || dismissSlot === empty) {
                        dismissSlot = s6.y_2(processIntent, 5)
                        composerImpl.k0(dismissSlot)
                    }
                    val onDismiss = dismissSlot as Function0<*>
                    composerImpl.s()
                    D8.a_2.I(onDismiss, null, composerImpl, 0)
                    composerImpl.s()
                } else {
                    composerImpl.a0(806949772)
                    composerImpl.s()
                }
                composerImpl.r()
                // usedColors is assigned here on the full path and from colors on the skip path;
                // both feed the restart object below.
                usedColors = themeColors
            }
            val scope = composerImpl.t()
            if (scope != null) {
                // The restart object receives the caller's original changed value, not dirty, so
                // each call recomputes the change bits from its own comparisons.
                scope.f(P0_2(processIntent, onNext, uiState, deviceID, usedModifier, wave, usedColors, usedDimensions, changed))
            }
        }

        /**
         * Composable wrapper that places a full-width column and row around D8.b_2.G. It passes
         * the text, enabled flag, action, loading flag, a three-color gradient and the resolved
         * style and weight. Its colors come from the static A5.d_2.b, not from a composition local
         * as in AddChildScreen.
         */
        @JvmStatic
        fun NextButton(
            buttonText: String,
            onPressed: Function0<*>,
            loading: Boolean,
            modifier: h1.p_2?,
            style: O?,
            fontWeight: z_2?,
            enabled: Boolean,
            composer: T0.n_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as s_2
            composerImpl.b0(1832322223)
            // buttonText's pair is computed only when the caller left its 0xe bits at zero.
            // onPressed always adds 32 or 16 and loading 256 or 128, while modifier adds 2048 or
            // 1024 only when its 0x1c00 bits are zero.
            var dirty = (if ((changed and 0xe) == 0) (if (composerImpl.f(buttonText)) 4 else 2) or changed else changed) or
                (if (composerImpl.h(onPressed)) 32 else 16) or (if (composerImpl.g(loading)) 256 else 128)
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
            }
            var dirtyWithWeight = dirty or 0x2000
            // Bit 0x20 of defaults marks fontWeight as omitted. For example, defaults = 0x20 with
            // bit 0 of changed clear ends with z_2.e, whatever weight was passed.
            val fontWeightDefault = defaults and 0x20
            var usedFontWeight: z_2?
            if (fontWeightDefault != 0) {
                dirtyWithWeight = 0x32000 or dirty
                usedFontWeight = fontWeight
            } else if ((0x70000 and changed) == 0) {
                usedFontWeight = fontWeight
                dirtyWithWeight = dirtyWithWeight or (if (composerImpl.f(fontWeight)) 131072 else 65536)
            } else {
                usedFontWeight = fontWeight
            }
            val dirtyAll = dirtyWithWeight or (if (composerImpl.g(enabled)) 1048576 else 524288)
            val usedStyle: O?
            if ((0x2db6db and dirtyAll) == 599186 && composerImpl.E()) {
                composerImpl.V()
                usedStyle = style
            } else {
                composerImpl.X()
                val dirtyFlags: Int
                if ((changed and 1) != 0 && !composerImpl.B()) {
                    composerImpl.V()
                    dirtyFlags = dirtyAll and 0xe000.inv()
                    usedStyle = style
                } else {
                    // On the default path the style is the j field of the X1_2 typography local;
                    // otherwise style is used as passed, which may be null.
                    usedStyle = (composerImpl.j(Y1_2.a) as X1_2).j
                    dirtyFlags = dirtyAll and 0xe000.inv()
                    usedFontWeight = if (fontWeightDefault != 0) z_2.e else usedFontWeight
                }
                composerImpl.q()
                val columnModifier = r0.i0_2.d(modifier, 1.0f)
                val columnPolicy = r0.s_2.a(r0.h_2.c, h1.c_2.m, composerImpl, 0)
                val columnHash = composerImpl.T.hashCode()
                val columnLocals = composerImpl.l()
                val columnMod = h1.a_2.d(composerImpl, columnModifier)
                val constructor = H1.f_2.b
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                val setMeasurePolicy = H1.f_2.e
                T0.i_2.D(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = H1.f_2.d
                T0.i_2.D(composerImpl, columnLocals, setLocals)
                val setHash = H1.f_2.f
                T0.i_2.v(composerImpl, columnHash, setHash)
                val applyHash = H1.f_2.g
                T0.i_2.z(composerImpl, applyHash)
                val setModifier = H1.f_2.c
                T0.i_2.D(composerImpl, columnMod, setModifier)
                val rowModifier = r0.i0_2.d(h1.m.a, 1.0f)
                val rowPolicy = r0.e0_2.a(r0.h_2.a, h1.c_2.j, composerImpl, 0)
                val rowHash = composerImpl.T.hashCode()
                val rowLocals = composerImpl.l()
                val rowMod = h1.a_2.d(composerImpl, rowModifier)
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.D(composerImpl, rowPolicy, setMeasurePolicy)
                T0.i_2.D(composerImpl, rowLocals, setLocals)
                k.s_2.j(rowHash, composerImpl, setHash, composerImpl, applyHash)
                T0.i_2.D(composerImpl, rowMod, setModifier)
                val themeColors = A5.d_2.b
                val secondary = themeColors.d
                val gradient = arrayOf(o1.s_2(themeColors.e), o1.s_2(secondary), o1.s_2(secondary))
                // The change bits are reordered into D8.b_2.G's parameter order. For example,
                // buttonText's pair stays in 0xe, onPressed's 32/16 shifts left 3 into 0x380,
                // loading's 256/128 shifts left 6 into 0xe000, and enabled's pair shifts right 15
                // into 0x70.
                D8.b_2.G(
                    buttonText, enabled, onPressed, null, loading, false, false, false, kotlin.collections.A_2.i(gradient),
                    0.0f, 0L, 0L, themeColors.f, usedStyle, usedFontWeight, null, "NextButton_Button", composerImpl,
                    0x6000000 or (dirtyFlags and 0xe) or ((dirtyFlags shr 15) and 0x70) or ((dirtyFlags shl 3) and 0x380) or
                        ((dirtyFlags shl 6) and 0xe000),
                    0x180180 or ((dirtyFlags shr 3) and 0xe000),
                    36584
                )
                // The two closes end the row and then the column, mirroring the two node openings
                // above.
                composerImpl.p(true)
                composerImpl.p(true)
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = t6.a_2(buttonText, onPressed, loading, modifier, usedStyle, usedFontWeight, enabled, changed, defaults)
            }
        }

        /**
         * Picks the landscape or portrait layout from the configuration's orientation and passes
         * the same four arguments with a fixed 4608 change value. The restart object d1_2 records
         * the original arguments.
         */
        @JvmStatic
        fun OnboardingScreen(
            uiState: b1_2,
            processIntent: ProcessIntent,
            qrCodeAnalyzer: x5.b_2,
            lifecycleOwner: LifecycleOwner,
            composer: T0.n_2,
            changed: Int
        ) {
            val composerImpl = composer as s_2
            composerImpl.b0(-393137323)
            val landscape = if ((composerImpl.j(AndroidCompositionLocals_androidKt.a) as Configuration).orientation == 2) 1 else 0
            if (uiState != Z0_2.a && uiState != a1_2.a) {
                val cameraReady = uiState is Y0_2
            }
            // Orientation 2 (landscape) takes the side-by-side layout; every other orientation
            // value, including undefined, takes the portrait layout.
            if (landscape != 0) {
                composerImpl.a0(1424084979)
                LandscapeOnboardingLayout(uiState, processIntent, qrCodeAnalyzer, lifecycleOwner, composerImpl, 4608)
                composerImpl.p(false)
            } else {
                composerImpl.a0(1424331956)
                PortraitOnboardingLayout(uiState, processIntent, qrCodeAnalyzer, lifecycleOwner, composerImpl, 4608)
                composerImpl.p(false)
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = d1_2(uiState, processIntent, qrCodeAnalyzer, lifecycleOwner, changed)
            }
        }

        /**
         * Landscape onboarding layout: a transparent full-size column with a header row holding a
         * close button, then a centered title from resources, then a row with two columns each
         * given 1.0f through g0_2.a. The first column holds the camera preview and the second a
         * continue button. Close and continue call e1_2 with processIntent and 0 or 1.
         */
        @JvmStatic
        fun LandscapeOnboardingLayout(
            uiState: b1_2,
            processIntent: ProcessIntent,
            qrCodeAnalyzer: x5.b_2,
            lifecycleOwner: LifecycleOwner,
            composer: T0.n_2,
            changed: Int
        ) {
            val companion = h1.m.a
            val composerImpl = composer as s_2
            composerImpl.b0(-811775083)
            val dims = composerImpl.j(A5.e_2.d) as AppDimensions
            val colors = composerImpl.j(A5.d_2.c) as AppColorScheme
            val centerHorizontally = h1.c_2.n
            val fullSize = r0.i0_2.d(r0.i0_2.b(companion, 1.0f), 1.0f)
            val transparent = o1.s_2.c
            val rootModifier = r0.b_2.r(y_2.f(fullSize, transparent, o1.y_2.b), dims.b)
            val rootPolicy = r0.s_2.a(r0.h_2.c, centerHorizontally, composerImpl, 48)
            val rootHash = composerImpl.T.hashCode()
            val rootLocals = composerImpl.l()
            val rootMod = h1.a_2.d(composerImpl, rootModifier)
            val constructor = H1.f_2.b
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            val setMeasurePolicy = H1.f_2.e
            T0.i_2.D(composerImpl, rootPolicy, setMeasurePolicy)
            val setLocals = H1.f_2.d
            T0.i_2.D(composerImpl, rootLocals, setLocals)
            val setHash = H1.f_2.f
            T0.i_2.v(composerImpl, rootHash, setHash)
            val applyHash = H1.f_2.g
            T0.i_2.z(composerImpl, applyHash)
            val setModifier = H1.f_2.c
            T0.i_2.D(composerImpl, rootMod, setModifier)
            val headerModifier = r0.i0_2.d(companion, 1.0f)
            val spaceBetween = r0.h_2.b
            val top = h1.c_2.j
            val headerPolicy = r0.e0_2.a(spaceBetween, top, composerImpl, 6)
            val headerHash = composerImpl.T.hashCode()
            val headerLocals = composerImpl.l()
            val headerMod = h1.a_2.d(composerImpl, headerModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, headerPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, headerLocals, setLocals)
            k.s_2.j(headerHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, headerMod, setModifier)
            // The close button uses transparent colors except the theme's l, padding 2 on each
            // side, and content built from M0(dims, 1).
            val closeColors = Q0.p_2.a(transparent, colors.l, transparent, transparent, composerImpl, 0)
            val closeModifier = r0.i0_2.k(companion, dims.x)
            val padding = 2f
            val contentPadding = r0.a0_2(padding, padding, padding, padding)
            composerImpl.a0(1718448453)
            val closeChanged = composerImpl.f(processIntent)
            var closeSlot = composerImpl.P()
            val empty = T0.m.a
            // Rebuilt when processIntent changes or the slot is empty. e1_2's second argument
            // differs per site: 0 for close and 1 for continue here, 2 and 3 in the portrait
            // layout.
            if (closeChanged || closeSlot === empty) {
                closeSlot = e1_2(processIntent, 0)
                composerImpl.k0(closeSlot)
            }
            val onClose = closeSlot as Function0<*>
            composerImpl.p(false)
            o1_2.b(
                onClose, closeModifier, false, null, closeColors, null, null, contentPadding,
                b1.k_2.c(-1492530933, M0(dims, 1), composerImpl), composerImpl, 817889280, 364
            )
            composerImpl.p(true)
            val titleRowModifier = r0.i0_2.d(r0.i0_2.q(companion), 1.0f)
            val center = r0.h_2.d
            val titleRowPolicy = r0.e0_2.a(center, top, composerImpl, 6)
            val titleRowHash = composerImpl.T.hashCode()
            val titleRowLocals = composerImpl.l()
            val titleRowMod = h1.a_2.d(composerImpl, titleRowModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, titleRowPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, titleRowLocals, setLocals)
            k.s_2.j(titleRowHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, titleRowMod, setModifier)
            val title = stringResource(composerImpl, 2131951934)
            val titleWeight = z_2.h
            val fontFamily = A5.i_2.b
            val styleWeight = z_2.i
            // The title style is built from dims.k_3 and weight z_2.i, while L1_2.b separately
            // receives weight z_2.h and colors.d.
            val titleStyle = O(0L, dims.k_3, styleWeight, fontFamily, 0L, 0, 0L, 16777177)
            val titleAlign = d2.k_2(3)
            L1_2.b(
                title, null, colors.d, 0L, null, titleWeight, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, titleStyle,
                composerImpl, 1572864, 0, 129978
            )
            composerImpl.p(true)
            val spacing = dims.b
            val contentModifier = r0.b_2.v(r0.i0_2.d(companion, 1.0f), 0.0f, spacing, 0.0f, spacing, 5)
            val contentPolicy = r0.e0_2.a(center, h1.c_2.k, composerImpl, 54)
            val contentHash = composerImpl.T.hashCode()
            val contentLocals = composerImpl.l()
            val contentMod = h1.a_2.d(composerImpl, contentModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, contentPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, contentLocals, setLocals)
            k.s_2.j(contentHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, contentMod, setModifier)
            // Each half gets 1.0f through g0_2.a and padding dims.b; changing one value without
            // the other makes the two halves unequal.
            val weightedHalf = g0_2.a(r0.i0_2.b(companion, 1.0f), 1.0f)
            val halfPadding = dims.b
            val cameraColumnModifier = r0.b_2.r(weightedHalf, halfPadding)
            val cameraColumnPolicy = r0.s_2.a(center, centerHorizontally, composerImpl, 54)
            val cameraColumnHash = composerImpl.T.hashCode()
            val cameraColumnLocals = composerImpl.l()
            val cameraColumnMod = h1.a_2.d(composerImpl, cameraColumnModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, cameraColumnPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, cameraColumnLocals, setLocals)
            k.s_2.j(cameraColumnHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, cameraColumnMod, setModifier)
            val cameraBoxModifier = l1.g_2.c(r0.i0_2.d(r0.i0_2.b(companion, 1.0f), 1.0f))
            val cameraBoxPolicy = r0.n_2.d(h1.c_2.a, false)
            val cameraBoxHash = composerImpl.T.hashCode()
            val cameraBoxLocals = composerImpl.l()
            val cameraBoxMod = h1.a_2.d(composerImpl, cameraBoxModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, cameraBoxPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, cameraBoxLocals, setLocals)
            k.s_2.j(cameraBoxHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, cameraBoxMod, setModifier)
            // Only a Y0_2 state carries a camera choice; every other uiState uses o6.a_2.c.
            val cameraState = if (uiState is Y0_2) uiState else null
            QrScannerView(qrCodeAnalyzer, if (cameraState != null) cameraState.a else o6.a_2.c, lifecycleOwner, composerImpl, 520)
            composerImpl.p(true)
            composerImpl.p(true)
            val buttonColumnModifier = r0.b_2.r(g0_2.a(r0.i0_2.b(companion, 1.0f), 1.0f), halfPadding)
            val buttonColumnPolicy = r0.s_2.a(center, centerHorizontally, composerImpl, 54)
            val buttonColumnHash = composerImpl.T.hashCode()
            val buttonColumnLocals = composerImpl.l()
            val buttonColumnMod = h1.a_2.d(composerImpl, buttonColumnModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, buttonColumnPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, buttonColumnLocals, setLocals)
            k.s_2.j(buttonColumnHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, buttonColumnMod, setModifier)
            val buttonText = stringResource(composerImpl, 2131952317)
            val secondary = colors.b
            val gradient = kotlin.collections.A_2.i(arrayOf(o1.s_2(colors.a), o1.s_2(secondary), o1.s_2(secondary)))
            composerImpl.a0(-908261516)
            val continueChanged = composerImpl.f(processIntent)
            var continueSlot = composerImpl.P()
            if (continueChanged || continueSlot === empty) {
                continueSlot = e1_2(processIntent, 1)
                composerImpl.k0(continueSlot)
            }
            val onContinue = continueSlot as Function0<*>
            composerImpl.p(false)
            // The continue button is always enabled and never loading; its gradient is colors.a
            // followed by colors.b twice.
            D8.b_2.G(
                buttonText, true, onContinue, null, false, false, false, false, gradient, 0.0f, transparent, 0L, colors.c,
                null, null, null, null, composerImpl, 12779568, 6, 125528
            )
            composerImpl.p(true)
            composerImpl.p(true)
            composerImpl.p(true)
            val scope = composerImpl.t()
            if (scope != null) {
                // The restart object gets the dims and colors read on this pass, plus index 1; the
                // portrait layout passes 2.
                scope.d = d1_2(uiState, processIntent, qrCodeAnalyzer, lifecycleOwner, dims, colors, changed, 1)
            }
        }

        /**
         * Portrait version of the same screen: a full-size column with a close button in the
         * header, then a body column at 0.85 holding the title, a camera row that takes the
         * leftover height, and a continue button row. Close and continue use e1_2 indices 2 and 3.
         * The camera choice follows the same Y0_2 rule as the landscape layout.
         */
        @JvmStatic
        fun PortraitOnboardingLayout(
            uiState: b1_2,
            processIntent: ProcessIntent,
            qrCodeAnalyzer: x5.b_2,
            lifecycleOwner: LifecycleOwner,
            composer: T0.n_2,
            changed: Int
        ) {
            val companion = h1.m.a
            val composerImpl = composer as s_2
            composerImpl.b0(-2031488781)
            val dims = composerImpl.j(A5.e_2.d) as AppDimensions
            val colors = composerImpl.j(A5.d_2.c) as AppColorScheme
            val centerHorizontally = h1.c_2.n
            val fullSize = r0.i0_2.d(r0.i0_2.b(companion, 1.0f), 1.0f)
            val transparent = o1.s_2.c
            val rootModifier = r0.b_2.r(y_2.f(fullSize, transparent, o1.y_2.b), dims.b)
            val topArrangement = r0.h_2.c
            val rootPolicy = r0.s_2.a(topArrangement, centerHorizontally, composerImpl, 48)
            val rootHash = composerImpl.T.hashCode()
            val rootLocals = composerImpl.l()
            val rootMod = h1.a_2.d(composerImpl, rootModifier)
            val constructor = H1.f_2.b
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            val setMeasurePolicy = H1.f_2.e
            T0.i_2.D(composerImpl, rootPolicy, setMeasurePolicy)
            val setLocals = H1.f_2.d
            T0.i_2.D(composerImpl, rootLocals, setLocals)
            val setHash = H1.f_2.f
            T0.i_2.v(composerImpl, rootHash, setHash)
            val applyHash = H1.f_2.g
            T0.i_2.z(composerImpl, applyHash)
            val setModifier = H1.f_2.c
            T0.i_2.D(composerImpl, rootMod, setModifier)
            val headerModifier = r0.i0_2.d(companion, 1.0f)
            val spaceBetween = r0.h_2.b
            val top = h1.c_2.j
            val headerPolicy = r0.e0_2.a(spaceBetween, top, composerImpl, 6)
            val headerHash = composerImpl.T.hashCode()
            val headerLocals = composerImpl.l()
            val headerMod = h1.a_2.d(composerImpl, headerModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, headerPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, headerLocals, setLocals)
            k.s_2.j(headerHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, headerMod, setModifier)
            val closeColors = Q0.p_2.a(transparent, colors.l, transparent, transparent, composerImpl, 0)
            val closeModifier = r0.i0_2.k(companion, dims.x)
            val padding = 2f
            val contentPadding = r0.a0_2(padding, padding, padding, padding)
            composerImpl.a0(-374883)
            val closeChanged = composerImpl.f(processIntent)
            var closeSlot = composerImpl.P()
            val empty = T0.m.a
            if (closeChanged || closeSlot === empty) {
                closeSlot = e1_2(processIntent, 2)
                composerImpl.k0(closeSlot)
            }
            val onClose = closeSlot as Function0<*>
            composerImpl.p(false)
            o1_2.b(
                onClose, closeModifier, false, null, closeColors, null, null, contentPadding,
                b1.k_2.c(-1914901315, M0(dims, 2), composerImpl), composerImpl, 817889280, 364
            )
            composerImpl.p(true)
            // The body column gets 0.85 through r0.i0_2.d and bottom padding dims.b; the title row
            // inside it gets only top padding dims.b.
            val bodyModifier = r0.b_2.v(r0.i0_2.d(companion, 0.85f), 0.0f, 0.0f, 0.0f, dims.b, 7)
            val bodyPolicy = r0.s_2.a(topArrangement, centerHorizontally, composerImpl, 48)
            val bodyHash = composerImpl.T.hashCode()
            val bodyLocals = composerImpl.l()
            val bodyMod = h1.a_2.d(composerImpl, bodyModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, bodyPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, bodyLocals, setLocals)
            k.s_2.j(bodyHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, bodyMod, setModifier)
            val titleRowModifier = r0.b_2.v(r0.i0_2.d(r0.i0_2.q(companion), 1.0f), 0.0f, dims.b, 0.0f, 0.0f, 13)
            val center = r0.h_2.d
            val titleRowPolicy = r0.e0_2.a(center, top, composerImpl, 6)
            val titleRowHash = composerImpl.T.hashCode()
            val titleRowLocals = composerImpl.l()
            val titleRowMod = h1.a_2.d(composerImpl, titleRowModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, titleRowPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, titleRowLocals, setLocals)
            k.s_2.j(titleRowHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, titleRowMod, setModifier)
            val title = stringResource(composerImpl, 2131951934)
            val titleWeight = z_2.h
            val fontFamily = A5.i_2.b
            val styleWeight = z_2.i
            val titleStyle = O(0L, dims.k_3, styleWeight, fontFamily, 0L, 0, 0L, 16777177)
            val titleAlign = d2.k_2(3)
            L1_2.b(
                title, null, colors.d, 0L, null, titleWeight, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, titleStyle,
                composerImpl, 1572864, 0, 129978
            )
            composerImpl.p(true)
            if (!(1.0f > 0.0)) {
                s0.a_2.a("invalid weight; must be greater than zero")
            }
            // r0.Q_2 is built from hc.g_2.c(1.0f, Float.MAX_VALUE) and true, so with weight 1.0
            // this row takes the height left after the title and button rows.
            val cameraRowModifier = r0.i0_2.d(r0.Q_2(hc.g_2.c(1.0f, Float.MAX_VALUE), true), 1.0f)
            val cameraRowPolicy = r0.e0_2.a(center, h1.c_2.k, composerImpl, 54)
            val cameraRowHash = composerImpl.T.hashCode()
            val cameraRowLocals = composerImpl.l()
            val cameraRowMod = h1.a_2.d(composerImpl, cameraRowModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, cameraRowPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, cameraRowLocals, setLocals)
            k.s_2.j(cameraRowHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, cameraRowMod, setModifier)
            // The camera box passes 0.9 to r0.i0_2.b where the landscape layout passes 1.0, before
            // l1.g_2.c is applied.
            val cameraBoxModifier = l1.g_2.c(r0.i0_2.d(r0.i0_2.b(companion, 0.9f), 1.0f))
            val cameraBoxPolicy = r0.n_2.d(h1.c_2.a, false)
            val cameraBoxHash = composerImpl.T.hashCode()
            val cameraBoxLocals = composerImpl.l()
            val cameraBoxMod = h1.a_2.d(composerImpl, cameraBoxModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, cameraBoxPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, cameraBoxLocals, setLocals)
            k.s_2.j(cameraBoxHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, cameraBoxMod, setModifier)
            val cameraState = if (uiState is Y0_2) uiState else null
            QrScannerView(qrCodeAnalyzer, if (cameraState != null) cameraState.a else o6.a_2.c, lifecycleOwner, composerImpl, 520)
            composerImpl.p(true)
            composerImpl.p(true)
            // The button row has bottom padding dims.b and no top padding; its content matches the
            // landscape continue button except for the e1_2 index.
            val buttonRowModifier = r0.b_2.v(r0.i0_2.d(r0.i0_2.q(companion), 1.0f), 0.0f, 0.0f, 0.0f, dims.b, 7)
            val buttonRowPolicy = r0.e0_2.a(center, top, composerImpl, 6)
            val buttonRowHash = composerImpl.T.hashCode()
            val buttonRowLocals = composerImpl.l()
            val buttonRowMod = h1.a_2.d(composerImpl, buttonRowModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composerImpl, buttonRowPolicy, setMeasurePolicy)
            T0.i_2.D(composerImpl, buttonRowLocals, setLocals)
            k.s_2.j(buttonRowHash, composerImpl, setHash, composerImpl, applyHash)
            T0.i_2.D(composerImpl, buttonRowMod, setModifier)
            val buttonText = stringResource(composerImpl, 2131952317)
            val secondary = colors.b
            val gradient = kotlin.collections.A_2.i(arrayOf(o1.s_2(colors.a), o1.s_2(secondary), o1.s_2(secondary)))
            composerImpl.a0(1963446188)
            val continueChanged = composerImpl.f(processIntent)
            var continueSlot = composerImpl.P()
            if (continueChanged || continueSlot === empty) {
                continueSlot = e1_2(processIntent, 3)
                composerImpl.k0(continueSlot)
            }
            val onContinue = continueSlot as Function0<*>
            composerImpl.p(false)
            D8.b_2.G(
                buttonText, true, onContinue, null, false, false, false, false, gradient, 0.0f, transparent, 0L, colors.c,
                null, null, null, null, composerImpl, 12779568, 6, 125528
            )
            composerImpl.p(true)
            composerImpl.p(true)
            composerImpl.p(true)
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = d1_2(uiState, processIntent, qrCodeAnalyzer, lifecycleOwner, dims, colors, changed, 2)
            }
        }

        /** Builds a rounded rectangle whose four corners all use [radius]. */
        @JvmStatic
        fun uniformRoundRect(left: Float, top: Float, right: Float, bottom: Float, radius: Long): n1.d_2 {
            // Splits radius into its high and low 32-bit floats and repacks them in the same
            // order, so each corner gets radius's bit pattern. For example, packFloats(8f, 8f)
            // gives four equal corners, for which hasUniformCorners returns true.
            val radiusX = Float.fromBits((radius shr 32).toInt())
            val radiusY = Float.fromBits((radius and 0xffffffffL).toInt())
            val packed = (radiusX.toRawBits().toLong() shl 32) or (0xffffffffL and radiusY.toRawBits().toLong())
            return n1.d_2(left, top, right, bottom, packed, packed, packed, packed)
        }

        /** Packs two floats into one long, the first in the high 32 bits. */
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // The low half is masked because toLong sign-extends: second = -1f has raw bits
            // 0xBF800000, which becomes 0xFFFFFFFFBF800000 before masking and 0xBF800000 after.
            // With first = 1f the result is 0x3F800000BF800000.
            val high = first.toRawBits().toLong()
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        /**
         * Suspends on Main-pass pointer events until one arrives in which every change passes
         * v_2.a, then returns that event. Label 0 is the first wait and label 1 every later wait;
         * scope is saved in the frame before each one.
         */
        @JvmStatic
        fun awaitAllDown(scope: B1.b_2, continuation: Ub.a_2): Any? {
            val frame: L0.E_2 = if (continuation is L0.E_2 && (continuation.l and Int.MIN_VALUE) != 0) {
                continuation.l = continuation.l - Int.MIN_VALUE
                continuation
            } else {
                L0.E_2(continuation)
            }
            var result = frame.k
            val suspended = Tb.a_2.COROUTINE_SUSPENDED
            var pointerScope: B1.b_2
            when (frame.l) {
                0 -> {
                    a.a_2.P(result)
                    val pass = B1.o_2.Main
                    frame.j = scope
                    frame.l = 1
                    val pointerInputScope = scope as Q_2
                    pointerScope = pointerInputScope
                    result = pointerInputScope.a(pass, frame)
                    if (result === suspended) {
                        return suspended
                    }
                }
                1 -> {
                    pointerScope = frame.j
                    a.a_2.P(result)
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            while (true) {
                val event = result as B1.n_2
                val changes = event.a as List<*>
                val size = changes.size
                // An event with no changes counts as all down and is returned at once; the first
                // change that fails stops the scan, and the loop waits for the next event.
                var allDown = true
                for (i in 0 until size) {
                    if (!v_2.a(changes[i] as w_2)) {
                        allDown = false
                        break
                    }
                }
                if (allDown) {
                    return event
                }
                val pass = B1.o_2.Main
                frame.j = pointerScope
                frame.l = 1
                val pointerInputScope = pointerScope as Q_2
                pointerScope = pointerInputScope
                result = pointerInputScope.a(pass, frame)
                if (result === suspended) {
                    return suspended
                }
            }
        }

        @JvmStatic
        fun rangeEquals(array: Array<Any?>, offset: Int, length: Int, other: List<*>): Boolean {
            val size = other.size
            // Sizes must match first, then elements are compared with ==, which is equals with
            // null handling. Length 0 against an empty list returns true, and length 2 against a
            // three-element list returns false without reading the array.
            if (length == size) {
                for (i in 0 until length) {
                    if (array[offset + i] != other[i]) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun rangeToString(array: Array<Any?>, offset: Int, length: Int, thisCollection: kotlin.collections.m): String {
            // The capacity assumes about three chars per element plus two for the brackets. An
            // element that is the collection itself prints "(this Collection)" instead of
            // recursing into its own toString. For example, elements 1 and 2 give "[1, 2]".
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = array[offset + i]
                if (element === thisCollection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        /**
         * Suspending handler that starts a drag selection at the press, then passes e().b() and an
         * L0.J_2 to the scope's j to get an outcome, then tracks the drag with z0_2. Labels 0 and
         * 1 cover the press and the wait, and label 2 the tracking. Every CancellationException
         * calls onCancel and is rethrown.
         */
        @JvmStatic
        fun awaitLongPressDrag(
            scope: B1.b_2,
            observer: I0_2,
            down: B1.n_2,
            clickCount: Int,
            continuation: Ub.a_2
        ): Any? {
            val frame: L0.I_2 = if (continuation is L0.I_2 && (continuation.o and Int.MIN_VALUE) != 0) {
                continuation.o = continuation.o - Int.MIN_VALUE
                continuation
            } else {
                L0.I_2(continuation)
            }
            var result = frame.n
            val suspended = Tb.a_2.COROUTINE_SUSPENDED
            var pointerScope: B1.b_2
            var dragObserver = observer
            val label = frame.o
            if (label != 2) {
                val dragOffset: kotlin.jvm.internal.H_2
                val pointerId: Long
                if (label == 0) {
                    a.a_2.P(result)
                    pointerScope = scope
                    try {
                        val firstChange = CollectionsKt.M(down.a as List<*>) as w_2
                        pointerId = firstChange.a
                        // The click count picks the adjustment: 3 or more gives B_2.f, and
                        // anything else, including 1 and 2, gives B_2.e.
                        dragObserver.a(firstChange.c, if (clickCount > 2) B_2.f else B_2.e)
                        dragOffset = kotlin.jvm.internal.H_2()
                        // dragOffset starts from a fixed value and is handed to L0.J_2. Its field
                        // a is read after the wait, and only for a Drag outcome.
                        dragOffset.a = 9205357640488583168L
                        val pointerInputScope = scope as Q_2
                        pointerScope = pointerInputScope
                        val timeout = pointerInputScope.e().b()
                        val awaitDrag = L0.J_2(pointerId, dragOffset, null)
                        frame.j = pointerScope
                        frame.k = dragObserver
                        frame.l = dragOffset
                        // pointerId and dragOffset are saved with label 1 because both are needed
                        // after the wait returns.
                        frame.m = pointerId
                        frame.o = 1
                        result = pointerInputScope.j(timeout, awaitDrag, frame)
                        if (result === suspended) {
                            return suspended
                        }
                    } catch (e: CancellationException) {
                        dragObserver.onCancel()
                        throw e
                    }
                } else if (label == 1) {
                    pointerId = frame.m
                    dragOffset = frame.l
                    dragObserver = frame.k
                    pointerScope = frame.j
                    try {
                        a.a_2.P(result)
                    } catch (e: CancellationException) {
                        dragObserver.onCancel()
                        throw e
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    var outcome = result as L0.l?
                    if (outcome == null) {
                        outcome = L0.l.Timeout
                    }
                    if (outcome == L0.l.Cancel) {
                        dragObserver.onCancel()
                        return Unit
                    }
                    if (outcome == L0.l.Up) {
                        dragObserver.onStop()
                        return Unit
                    }
                    if (outcome == L0.l.Drag) {
                        dragObserver.d(dragOffset.a)
                    }
                    val onDrag = z0_2(dragObserver, 2)
                    frame.j = pointerScope
                    frame.k = dragObserver
                    frame.l = null
                    frame.o = 2
                    result = n0.G_2.d(pointerScope, pointerId, onDrag, frame)
                    if (result === suspended) {
                        return suspended
                    }
                } catch (e: CancellationException) {
                    dragObserver.onCancel()
                    throw e
                }
            } else {
                dragObserver = frame.k
                pointerScope = frame.j
                try {
                    a.a_2.P(result)
                } catch (e: CancellationException) {
                    dragObserver.onCancel()
                    throw e
                }
            }
            try {
                // Same ending as awaitTouchDrag: true calls a() on the changes v_2.c accepts and
                // then onStop, while false calls onCancel.
                if (result as Boolean) {
                    val changes = (pointerScope as Q_2).f.t.a as List<*>
                    val size = changes.size
                    for (i in 0 until size) {
                        val change = changes[i] as w_2
                        if (v_2.c(change)) {
                            change.a()
                        }
                    }
                    dragObserver.onStop()
                } else {
                    dragObserver.onCancel()
                }
            } catch (e: CancellationException) {
                dragObserver.onCancel()
                throw e
            }
            return Unit
        }

        /** Sets [span] on the range, first removing an identical exclusive-exclusive span there. */
        @JvmStatic
        fun setSpanReplacing(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // Only spans of the same runtime class covering exactly start..end with flags 33
            // (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) are removed. Same-class spans with another range
            // or other flags stay, so repeated calls for one range leave a single span instead of
            // stacking them.
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end &&
                    builder.getSpanFlags(existing) == 33
                ) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, 33)
        }

        @JvmStatic
        fun log(logger: H9.a_2, message: String) {
            // Forwards the message to logger.c with null as the second argument.
            logger.c(message, null)
        }

        @JvmStatic
        fun showErrorDialog(fragment: Fragment, errorDetails: X5.a_2, message: String?) {
            // Nothing happens when the fragment has no view. The requireContext calls below sit
            // outside the try block, so if the fragment is detached their exception reaches the
            // caller.
            if (fragment.view != null) {
                val builder = k.e_2(fragment.requireContext())
                val titleResource = errorDetails.a
                val context = fragment.requireContext()
                // The title, message and detail texts each come from the int in their resource
                // object's a; an unknown id makes getString throw Resources.NotFoundException
                // before the dialog is built.
                val titleText = context.getString(titleResource.a)
                val dialogBuilder = builder.setTitle(titleText)
                val messageContext = fragment.requireContext()
                val messageResource = errorDetails.c
                val messageText = messageContext.getString(messageResource.a)
                val params = dialogBuilder.a
                params.g = messageText
                params.h = null
                params.l = true
                // The custom layout is inflated with a null parent; its two TextViews receive the
                // detail string and the caller's message, which may be null.
                val view = fragment.layoutInflater.inflate(2131558478, null)
                val detailView = view.findViewById<TextView>(2131362773)
                val dialogContext = dialogBuilder.context
                val detailResource = errorDetails.b
                val detailText = dialogContext.getString(detailResource.a)
                detailView.text = detailText
                view.findViewById<TextView>(2131362771).text = message
                dialogBuilder.setView(view)
                try {
                    // show() runs only while the activity is neither finishing nor destroyed; any
                    // exception from create or show goes to gd.d_2.a.f instead of propagating.
                    if (!fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                        dialogBuilder.create().show()
                    }
                } catch (e: Exception) {
                    gd.d_2.a.f(e)
                }
            }
        }

        @JvmStatic
        fun equalsIgnoreAsciiCase(first: String, second: String): Boolean {
            val length = first.length
            // Identity is checked first, then length. For example, "Ab" and "aB" pass both checks
            // and are compared character by character.
            if (first === second) {
                return true
            }
            if (length != second.length) {
                return false
            }
            for (i in 0 until length) {
                val firstChar = first[i]
                val secondChar = second[i]
                if (firstChar != secondChar) {
                    // For two differing chars, OR 0x20 folds A–Z onto a–z, and subtracting 97 maps
                    // letters to 0..25. Anything else lands outside that range, because negatives
                    // wrap to high char values. 'A' (65) and 'a' (97) both give 0 and match. '@'
                    // (64) and '`' (96) both give -1, which wraps to 0xFFFF, so they are reported
                    // unequal.
                    val folded = ((firstChar.code or 0x20) - 97).toChar()
                    if (folded >= '\u001a' || folded != ((secondChar.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        /** Fast cube root: a bit-level estimate refined by two Newton steps. */
        @JvmStatic
        fun cbrt(value: Float): Float {
            // The first guess comes from a third of the float's bit pattern plus a fixed bias; the
            // mask keeps the low 33 bits of the sign-extended pattern before the division.
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            // Each line is one Newton step for y³ = value, computing y − (y − value / y²) / 3. A
            // correct guess is a fixed point: for value 8 and y = 2, the step gives 2 − (2 −
            // 8/4)/3 = 2.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        @JvmStatic
        fun cameraIdentifier(primaryInfo: I.c_2, secondaryInfo: I.c_2?): C.p_2 {
            // The secondary camera's id is appended after the primary's, so the list is ordered
            // primary first; the compatibility id comes only from primaryInfo.c.a.
            val secondaryCameraId: String? = if (secondaryInfo != null) {
                secondaryInfo.a.e()
            } else {
                null
            }
            val compatibilityId = primaryInfo.c.a
            val primaryCameraId = primaryInfo.a.e()
            val cameraIds = kotlin.collections.A_2.j(arrayOf<String>(primaryCameraId))
            if (secondaryCameraId != null) {
                cameraIds.add(secondaryCameraId)
            }
            return C.p_2(cameraIds, compatibilityId)
        }

        @JvmStatic
        fun measureItem(
            itemProvider: v0.C_2,
            index: Int,
            constraints: Long,
            keyProvider: w0.u_2,
            offset: Long,
            alignment: h1.g_2,
            layoutDirection: f2.m,
            span: Int,
            placeablesCache: g0.w_2
        ): w0.i_2 {
            val orientation = w0_2.Vertical
            val key = keyProvider.b(index)
            // Placeables are cached per index in placeablesCache. On a miss, every measurable from
            // itemProvider is measured with constraints and the list is stored. On a hit, the
            // cached list is reused even when constraints differ from the first call.
            var placeables = placeablesCache.b(index) as List<*>?
            if (placeables == null) {
                val measurables = itemProvider.a(index)
                val size = measurables.size
                val measured = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    measured.add((measurables[i] as F1.T_2).B(constraints))
                }
                placeablesCache.i(index, measured)
                placeables = measured
            }
            // key comes from keyProvider for this index; span, offset, alignment and
            // layoutDirection are passed through unchanged.
            return w0.i_2(index, span, placeables, offset, key, alignment, layoutDirection)
        }

        @JvmStatic
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            val applicationContext = context.applicationContext
            if (applicationContext != null) {
                audioManager = null
            }
            val cached = audioManager
            if (cached != null) {
                return cached
            }
            // A thread with its own non-main Looper hands R.d_2 to r3.a_2.g()'s executor and waits
            // in condition.a() while still holding this lock. It then reads audioManager with !!,
            // which throws if the field is still null.
            val looper = Looper.myLooper()
            if (looper != null && looper != Looper.getMainLooper()) {
                val condition = r3.e_2()
                r3.a_2.g().execute(R.d_2(16, applicationContext, condition))
                condition.a()
                return audioManager!!
            }
            // Threads with no Looper and the main thread take this path; "audio" is
            // Context.AUDIO_SERVICE, and the service is cached for the next call.
            val systemService = applicationContext.getSystemService("audio") as AudioManager
            audioManager = systemService
            return systemService
        }

        @JvmStatic
        fun buttonFontWeight(): z_2 {
            return z_2.h
        }

        @JvmStatic
        fun headingFontWeight(): z_2 {
            return z_2.i
        }

        /**
         * Creates a future and a completer that refer to each other, then lets resolver attach to
         * the completer. The completer's a starts as resolver's class and is replaced by the tag
         * resolver.c returns when that is non-null. An Exception thrown by resolver.c fails the
         * future through b.setException instead of propagating, so the caller still receives the
         * future.
         */
        @JvmStatic
        fun getFuture(resolver: androidx.concurrent.futures.k_2): androidx.concurrent.futures.m {
            val completer = androidx.concurrent.futures.j_2()
            completer.c = androidx.concurrent.futures.o_2()
            val future = androidx.concurrent.futures.m(completer)
            completer.b = future
            completer.a = resolver.javaClass
            try {
                val tag = resolver.c(completer)
                if (tag != null) {
                    completer.a = tag
                }
            } catch (e: Exception) {
                future.b.setException(e)
            }
            return future
        }
    }
}
