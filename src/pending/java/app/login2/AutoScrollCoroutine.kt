package app.login2

import kotlinx.coroutines.delay
import pager.DefaultPagerState
import runtime.IntState

/**
 * Moves the pager to the next page every five seconds, wrapping around after the last page.
 */
public class AutoScrollCoroutine(public val pagerState: DefaultPagerState) {
    public suspend fun run() {
        delay(5000L)
        while (true) {
            // The modulo wraps the last page back to 0; a page count of zero throws
            // ArithmeticException.
            val nextPage = ((pagerState.scrollPosition.currentPage as IntState).intValue() + 1) % pagerState.pageCount()
            pagerState.animateScrollToPage(nextPage)
            delay(5000L)
        }
    }
}
