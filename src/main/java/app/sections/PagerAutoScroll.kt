/*
 * Waits delayMillis, then advances the pager one page every delayMillis until the coroutine is
 * cancelled. The modulo wraps the last page back to 0, so with three pages, page 2 goes to 0.
 */
package app.sections

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import hk.delay

class PagerAutoScroll(
    private val delayMillis: Long,
    private val pagerState: PagerState,
    private val pageList: List<*>
) {

    @OptIn(ExperimentalFoundationApi::class)
    suspend fun CoroutineScope.autoScroll() {
        delay(delayMillis)

        while (true) {
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % pageList.size)
            delay(delayMillis)
        }
    }
}
