package sync

/**
 * Stand-in for a Room invalidation sync task merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class SyncRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {}
}
