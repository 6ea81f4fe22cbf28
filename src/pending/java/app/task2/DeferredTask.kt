/*
 * Packs three kinds of deferred work into one Runnable, chosen by the constructor used. A swipe
 * task keeps reposting itself on the view's animation frames while settling continues, then calls
 * onDismiss on behavior.b when its flag is set and b is non-null. A lifecycle task delivers its
 * event to the registry once, and a queue task wraps itself in a ChildTask and passes that to the
 * executor.
 */
package app.task2

import execution.TcfPurposeConsent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.onboarding.child.ChildTask
import com.google.android.material.behavior.SwipeDismissBehavior
import support.TaskQueue

class DeferredTask : Runnable {
    // Selects which constructor built this task and therefore what run() does.
    val kind: Int
    val target: Any
    val payload: Any
    /**
     * For a swipe task this decides whether onDismiss is called at the end; for a lifecycle task
     * it is set once the event has been delivered.
     */
    var pending: Boolean

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        this.kind = 1
        this.target = registry
        this.payload = event
        this.pending = false
    }

    constructor(behavior: SwipeDismissBehavior<*>, view: View, reset: Boolean) {
        this.kind = 0
        this.payload = behavior
        this.target = view
        this.pending = reset
    }

    constructor(queue: TaskQueue, executor: TcfPurposeConsent) {
        this.kind = 2
        this.payload = queue
        this.target = executor
        this.pending = false
    }

    override fun run() {
        when (kind) {
            0 -> {
                val behavior = payload as SwipeDismissBehavior<*>
                val dragState = behavior.a
                val view = target as View
                // Reposting this same task keeps settling going frame by frame; the dismiss branch
                // runs only after settling stops or behavior.a is null.
                if (dragState != null && dragState.continueSettling()) {
                    view.postOnAnimation(this)
                } else {
                    if (pending) {
                        val listener = behavior.b
                        listener?.onDismiss(view)
                    }
                }
            }
            1 -> {
                // The flag makes repeated runs deliver the event only once.
                if (!pending) {
                    (target as LifecycleRegistry).handleLifecycleEvent(payload as Lifecycle.Event)
                    pending = true
                }
            }
            else -> {
                val task = ChildTask(this, 5)
                (target as TcfPurposeConsent).execute(task)
            }
        }
    }
}
