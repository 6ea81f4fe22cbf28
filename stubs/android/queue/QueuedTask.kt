package queue

import java.util.concurrent.Executor

/**
 * Stand-in for Guava's SerialExecutor queue entry merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class QueuedTask(val runnable: Runnable, val executor: Executor)
