/*
 * Runs one context-menu action mode as a suspendable task and keeps it open until the session's
 * signal completes. The first pass builds the menu callback, starts the action mode on the view's
 * thread and suspends on the signal; the resumed pass releases the session and closes the action
 * mode. The host holds the state shared with TaskRunnable and DispatchRunnable: the current action
 * mode and the runnables posted to its view.
 */
package app.tasks2

import android.os.Looper
import app.emoji.DispatchRunnable
import app.geometry.AnchorRect
import app.task.SuspendLambda
import app.util.RuntimeHelpers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ActionModeSuspendLambda(val host: Service, val target: AnchorRect, continuation: Continuation<Any?>?) : SuspendLambda(1, continuation), Function1<Continuation<Any?>, Any?> {
    var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> = ActionModeSuspendLambda(host, target, completion as Continuation<Any?>) as Continuation<Unit>

    override operator fun invoke(completion: Continuation<Any?>): Any? = (create(completion) as ActionModeSuspendLambda).invokeSuspend(Unit)

    /**
     * label 0 is the first entry, which sets everything up and then waits; label 1 is the resume
     * after the wait. A failed resume result is kept in failure so the cleanup below still runs
     * before it is rethrown.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val host = this.host
        var failure: Throwable? = null
        if (this.label != 0) {
            if (this.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                RuntimeHelpers.throwOnFailure(result)
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            RuntimeHelpers.throwOnFailure(result)
            val session = LogWriter()
            val view = host.view
            // The two MenuActionLambda instances differ only by their id argument, 0 and 1, and
            // share the same host and target.
            var callback = ContextMenuLambda(session, MenuActionLambda(host, target, 0), MenuActionLambda(host, target, 1), view)
            val decorator = host.callbackDecorator
            if (decorator != null) {
                // The decorator may replace the callback; a null result keeps the undecorated one.
                val decorated = decorator.invoke(callback) as ContextMenuLambda?
                if (decorated != null) {
                    callback = decorated
                }
            }
            // the action mode has to be started on the view's own thread
            if (Looper.myLooper() != view.handler?.looper) {
                // The runnable is stored on the host so that the removeCallbacks call below
                // can match it.
                val showRunnable = TaskRunnable(host, callback, session, 0)
                host.showRunnable = showRunnable
                view.post(showRunnable)
            } else {
                val startActionMode = view.startActionMode(ActionModeCallback(callback), 1)
                if (startActionMode == null) {
                    // When no action mode could be started, the call returns here without waiting
                    // on the signal.
                    return Unit
                }
                host.actionMode = startActionMode
            }
            try {
                this.label = 1
                // label is set before awaiting so that a later resume enters the label 1 branch
                // and goes straight to cleanup.
                if (session.signal.await(this) === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                failure = e
            }
        }
        // the session is over: release it and close the action mode
        host.sessionGuard.release()
        val hostView = host.view
        if (Looper.myLooper() != hostView.handler?.looper) {
            var finishRunnable = host.finishRunnable
            if (finishRunnable == null) {
                finishRunnable = DispatchRunnable(host, 7)
                host.finishRunnable = finishRunnable
            }
            hostView.post(finishRunnable)
        } else {
            host.actionMode?.finish()
        }
        // A start runnable still queued on the view is dropped, so it cannot open an action mode
        // after this cleanup.
        val showRunnable = host.showRunnable
        if (showRunnable != null) {
            hostView.removeCallbacks(showRunnable)
        }
        host.actionMode = null
        // The failure is rethrown only after cleanup, so the guard is released and the action mode
        // closed in both outcomes.
        if (failure != null) {
            throw failure
        }
        return Unit
    }
}
