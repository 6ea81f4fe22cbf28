/*
 * Every five seconds, animates the pager to its next page, wrapping from the last page to the
 * first, until the coroutine is cancelled.
 */
package app.login2

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

internal suspend fun autoScrollCoroutine2(
    carousel: PagerState
) {

    while (true) {

        delay(5000L)

        val nextPage =
            (carousel.currentPage + 1) % carousel.pageCount

        carousel.animateScrollToPage(
            nextPage
        )
    }
}
