package tasks

import app.session.SessionJobBuilder

/**
 * Stand-in for Guava's SerialExecutor task merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class TaskRunnable(val kind: Int, val owner: SessionJobBuilder, val runnable: Runnable) : Runnable {
    /** Runs the task, then hands the serial queue on to the next one. */
    override fun run() {
        try {
            runnable.run()
        } finally {
            owner.runNext()
        }
    }
}
