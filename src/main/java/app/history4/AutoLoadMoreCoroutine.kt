/*
 * Scrolls the list, with animation, to the target's last index once the first visible item nears
 * the end, provided the target has items.
 */
package app.history4

import androidx.compose.foundation.lazy.LazyListState

import app.history.viewstate.HistoryViewState

@Suppress("NAME_SHADOWING")
class AutoLoadMoreCoroutine(private val listState: LazyListState, private val target: HistoryViewState) {
    suspend fun run() {
        val firstVisible = this.listState.layoutInfo.visibleItemsInfo.firstOrNull()
        // With 20 items this holds from first visible index 17; an empty visible list never
        // triggers it.
        val shouldLoadMore = firstVisible != null &&
            firstVisible.index >= (this.listState.layoutInfo.totalItemsCount - 3)
        if (this.target.totalItemCount > 0 && shouldLoadMore) {
            val state = this.listState
            val index = this.target.lastIndex
            state.animateScrollToItem(index)
        }
    }
}
