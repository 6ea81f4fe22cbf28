/*
 * Watches the repository's stream of updated key names. It resumes a suspended waiter once every
 * key in an update lies within the requested set, then detaches itself.
 */
package app.remoteconfig

import androidx.lifecycle.Observer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class KeysFetchedObserver(
    val keys: Set<String>,
    val continuation: CancellableContinuation<Unit>,
    val repository: RemoteConfigRepository
) : Observer<List<String>> {
    override fun onChanged(value: List<String>) {
        // An empty update list also passes this check, because containsAll on an empty collection
        // is true.
        if (keys.containsAll(value)) {
            continuation.resume(Unit)
            val configUpdates = repository.configUpdates
            configUpdates.removeObserver(this)
        }
    }
}
