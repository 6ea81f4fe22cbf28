/*
 * Suspends until scrollState finishes animating to the maxValue read at invoke time, so content
 * that grows during the animation is not followed.
 */
package app.signup

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

/** Scrolls [scrollState] to its maximum offset. */
class SuspendRefreshAltJob(
    private val scrollState: ScrollState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val maxValue = scrollState.maxValue
        scrollState.animateScrollTo(maxValue)
    }
}
