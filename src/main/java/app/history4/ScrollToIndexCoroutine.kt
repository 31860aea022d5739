/*
 * Jumps the list without animation to the target's last index, checking no conditions first.
 */
package app.history4

import androidx.compose.foundation.lazy.LazyListState

import app.history.viewstate.HistoryViewState

@Suppress("NAME_SHADOWING")
class ScrollToIndexCoroutine(private val listState: LazyListState, private val target: HistoryViewState) {
    suspend fun run() {
        val state = this.listState
        val index = this.target.lastIndex
        state.scrollToItem(index)
    }
}
