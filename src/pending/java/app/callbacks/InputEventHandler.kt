/*
 * Routes one input or snapshot callback chosen by kind, casting primary and secondary to whatever
 * types that branch needs. Branches 0, 1 and 3 take a key event wrapper and return whether the key
 * was consumed. Branch 2 passes a motion event to the next interceptor from a shared iterator, or
 * to the owner's view once none remain. Branch 4 removes a continuation from a builder's list
 * under the builder's owner lock. The default branch takes a fresh snapshot id and builds a nested
 * snapshot from it.
 */
package app.callbacks

import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import app.coroutines.SuspendedContinuation
import app.events.Consumed
import app.events.Ignored
import app.focus.FocusManager
import app.focus.FocusOwner
import app.handlers.DispatchLambda
import app.ui.state.ComposeViewState
import app.runtime.MutableValueState
import app.selection.SheetControllerHolder
import app.session.SessionJobBuilder
import app.sheet.WindowHolder
import app.snapshot.InvalidIds
import app.snapshot.NestedSnapshot
import app.snapshot.SnapshotIds
import app.touch.EventOwner
import app.ui.state.KeyEventUtils
import app.ui.state.KeyEventWrapper

/**
 * The types of primary and secondary depend on kind, so a pair that does not match its kind throws
 * ClassCastException when invoke runs.
 */
class InputEventHandler(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes kind 1, so the controller becomes primary and the focus manager becomes secondary, the
     * reverse of the parameter order.
     */
    constructor(focusManager: FocusManager, controller: SheetController) : this(1, controller, focusManager)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(v: Any?): Any? {
        return when (kind) {
            0 -> {
                val keyEvent = (v as KeyEventWrapper).event
                var isConsumed: Boolean
                // Only a back key pressed while the sheet is in Selection can be consumed, and
                // only when modifier flag 1 is present; then the holder is dismissed with null and
                // true is returned.
                if ((primary as SheetController).state() == SheetState.Selection &&
                    keyEvent.keyCode == KeyEvent.KEYCODE_BACK
                ) {
                    val modifiers = KeyEventUtils.modifiers(keyEvent)
                    isConsumed = true
                    if (KeyEventUtils.has(modifiers, 1)) {
                        (secondary as SheetControllerHolder).dismiss(null)
                    } else {
                        isConsumed = false
                    }
                } else {
                    isConsumed = false
                }
                isConsumed
            }

            1 -> {
                val event = (v as KeyEventWrapper).event
                val device = event.device
                var anyHandled = false
                // Needs a device that reports the D-pad source, that is physical or sends the
                // event over HDMI, with modifier flag 2 set and a source other than exactly the
                // keyboard.
                if (device != null && device.supportsSource(InputDevice.SOURCE_DPAD) &&
                    (!device.isVirtual || event.source == InputDevice.SOURCE_HDMI) &&
                    KeyEventUtils.has(KeyEventUtils.modifiers(event), 2) &&
                    event.source != InputDevice.SOURCE_KEYBOARD
                ) {
                    // Each arrow key maps to a moveFocus direction code (up 5, down 6, left 3,
                    // right 4), and moveFocus's result is returned.
                    val isUp = KeyEventHelper.isKey(KeyEvent.KEYCODE_DPAD_UP, event)
                    val focusManager = secondary as FocusManager
                    if (isUp) {
                        anyHandled = (focusManager as FocusOwner).moveFocus(5, true)
                    } else if (KeyEventHelper.isKey(KeyEvent.KEYCODE_DPAD_DOWN, event)) {
                        anyHandled = (focusManager as FocusOwner).moveFocus(6, true)
                    } else if (KeyEventHelper.isKey(KeyEvent.KEYCODE_DPAD_LEFT, event)) {
                        anyHandled = (focusManager as FocusOwner).moveFocus(3, true)
                    } else if (KeyEventHelper.isKey(KeyEvent.KEYCODE_DPAD_RIGHT, event)) {
                        anyHandled = (focusManager as FocusOwner).moveFocus(4, true)
                    } else if (KeyEventHelper.isKey(KeyEvent.KEYCODE_DPAD_CENTER, event)) {
                        // Center always counts as handled, even when the controller has no handler
                        // to invoke.
                        val handler = (primary as SheetController).handler
                        if (handler != null) {
                            (handler as ComposeViewState).invoke()
                        }
                        anyHandled = true
                    }
                }
                anyHandled
            }

            2 -> {
                val event = v as MotionEvent
                val interceptors = secondary as Iterator<*>
                // The interceptor receives this same handler, which holds the same iterator, so
                // its next invoke reaches the following interceptor; once the iterator is spent,
                // the view's own dispatch picks Consumed or Ignored.
                if (interceptors.hasNext()) {
                    (interceptors.next() as DispatchLambda).invoke(event, this)
                } else if ((primary as EventOwner).view.dispatchTouchEvent(event)) {
                    Consumed
                } else {
                    Ignored
                }
            }

            3 -> {
                val keyEvent = (v as KeyEventWrapper).event
                // Never consumes the key; it only sets the state to false while the window is not
                // showing.
                if (!(primary as WindowHolder).isShowing()) {
                    (secondary as MutableValueState).value = false
                }
                false
            }

            4 -> {
                val error = v as Throwable
                val builder = primary as SessionJobBuilder
                val lock = builder.owner
                val continuation = secondary as SuspendedContinuation
                // Locking on the builder's owner keeps this removal in step with other code that
                // locks the same object.
                synchronized(lock) {
                    (builder.config as ArrayList<Any?>).remove(continuation)
                }
                Unit
            }

            else -> {
                val invalid = v as InvalidIds
                // Reads and bumps the global counter inside its lock so concurrent callers get
                // distinct ids; with nextId 7, this call gets 7 and leaves 8.
                val id = synchronized(SnapshotIds.lock) {
                    val current = SnapshotIds.nextId
                    SnapshotIds.nextId = 1 + current
                    current
                }
                NestedSnapshot(id, invalid, primary as Function1<*, *>, secondary as Function1<*, *>)
            }
        }
    }
}
