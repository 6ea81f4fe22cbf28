/*
 * Routes a result to one handler, chosen by the mode fixed at construction. Mode 0 completes a
 * profile continuation and substitutes FetchResult(-3) for a null result. Mode 1 drains every
 * listener registered under a key in PendingListeners and forwards the result to each. Mode 2
 * forwards to a wrapped ResultListener. Mode 3 reports product details with two empty lists. Any
 * other mode passes the result to BillingRepository.onConsumeResult.
 */
package app.dispatch3

import app.billing.ContinuationCallback
import app.billing2.BillingRepository
import app.billingresult.BillingResultInfo
import app.login.CreateProfileContinuation
import app.login.DisplayHelper
import app.pool.ResultListener

class ListenerAdapter(
    var target: Any?,
    val mode: Int
) : ResultListener {
    constructor() : this(null, 2)

    override fun accept(result: Any?) {
        when (mode) {
            0 -> {
                val fetchResult = result as FetchResult?
                (target as CreateProfileContinuation).complete(fetchResult ?: FetchResult(-3))
            }
            1 -> {
                val fetchResult = result as FetchResult?
                val key = target as String
                // Takes every listener waiting on this key out of the pending map and notifies them.
                val callbacks = synchronized(PendingListeners.lock) {
                    // If no listeners are registered under the key, the return leaves accept
                    // without notifying anyone.
                    val set = PendingListeners.listeners[key] as ArrayList<*>? ?: return
                    PendingListeners.listeners.remove(key)
                    set
                }
                // Callbacks run after the lock is released, and since the key was already removed,
                // each drained listener is notified only once.
                callbacks.forEach { (it as ResultListener).accept(fetchResult) }
            }
            2 -> {
                // With the no-argument constructor, target is null, so accept throws until target
                // is assigned.
                val l = target as ResultListener?
                    ?: throw NullPointerException("Listener is not set.")
                l.accept(result)
            }
            3 -> {
                (target as ContinuationCallback).onProductDetailsResponse(
                    result as BillingResultInfo,
                    DisplayHelper(mutableListOf(), mutableListOf())
                )
            }
            else -> (target as BillingRepository).onConsumeResult(result as BillingResultInfo)
        }
    }
}
