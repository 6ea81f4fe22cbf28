/*
 * Holds one shared SharedContext built on a wrapped DefaultContext, and the companion's init block
 * runs Scheduler.prepare(M_2) first, since companion initializers run in textual order.
 */
package app.coroutine

import context.CoroutineHolder
import context.DefaultContext
import base.CoroutineBase
import scheduler.Scheduler
import kotlin.jvm.internal.M_2

class SharedContext(
   holder: CoroutineHolder) : CoroutineBase(holder) {
    companion object {
        init {
            Scheduler.prepare(M_2)
        }

        val instance = SharedContext(Scheduler.wrap(DefaultContext))
    }
}
