/*
 * When delayed is true, waits 350 ms and then refreshes the loader with the counter's next value.
 * Otherwise it returns at once.
 */
package app.signup

import app.loading.CommitmentLoader
import kotlinx.coroutines.delay

class DelayedRefreshAction(
    private val delayed: Boolean,
    private val viewModel: CommitmentLoader
) {
    suspend operator fun invoke() {
        if (delayed.not()) return
        delay(350L)
        val nextNumber = viewModel.counter.nextCount()
        viewModel.refresh(nextNumber)
    }
}
