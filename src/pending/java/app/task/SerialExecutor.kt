/*
 * Funnels commands into one deque and hands them to executor, starting a new command at once only
 * while active is null; otherwise it waits until scheduleNext is called again. execute wraps each
 * command, as DispatchRunnable in mode 0 and QueuedTask otherwise, together with this executor.
 */
package app.task

import app.dispatch.DispatchRunnable
import app.ui.screens.QueuedTask
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Passes queued commands to [executor] one at a time; [mode] selects the task wrapper and locking.
 */
class SerialExecutor(val executor: Executor, val mode: Int) : Executor {
    val tasks = ArrayDeque<Any?>()
    var active: Runnable? = null
    val lock = Any()

    /**
     * Polls the next wrapper into active, or clears active when the queue is empty so the next
     * execute starts work again. Mode 0 takes lock itself; the other mode relies on the caller
     * holding it, as execute does.
     */
    fun scheduleNext() {
        when (this.mode) {
            0 -> {
                synchronized(this.lock) {
                    val next = this.tasks.poll() as Runnable?
                    this.active = next
                    if (next != null) {
                        this.executor.execute(next)
                    }
                }
            }

            else -> {
                val next = tasks.poll() as Runnable?
                this.active = next
                if (next != null) {
                    this.executor.execute(next)
                }
            }
        }
    }

    override fun execute(command: Runnable?) {
        when (this.mode) {
            0 -> {
                synchronized(this.lock) {
                    this.tasks.offer(DispatchRunnable(23, command, this))
                    if (this.active == null) {
                        scheduleNext()
                    }
                }
            }

            else -> {
                synchronized(this.lock) {
                    this.tasks.add(QueuedTask(5, this, command))
                    if (this.active == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }
}
