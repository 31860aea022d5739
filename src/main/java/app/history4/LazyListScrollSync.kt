/*
 * When shouldScroll is true, this copies firstItemIndex into anchorIndex and then jumps the list
 * to savedIndex. The pixel offset is maxIndex minus firstItemIndex. For example, savedIndex 4,
 * maxIndex 10 and firstItemIndex 3 give item 4 at offset 7. When shouldScroll is false, nothing
 * changes.
 */
package app.history4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class LazyListScrollSync(
    private val shouldScroll: State<Boolean>,
    private val listState: LazyListState,
    private val firstItemIndex: MutableState<Int>,
    private val anchorIndex: MutableState<Int>,
    private val savedIndex: MutableState<Int>,
    private val maxIndex: MutableState<Int>,
) {
    suspend fun CoroutineScope.sync() {
        if (!shouldScroll.value) return

        // The anchor is written before scrollToItem suspends, so it is already set even if the
        // scroll is cancelled.
        anchorIndex.value = firstItemIndex.value
        listState.scrollToItem(
            savedIndex.value,
            maxIndex.value - firstItemIndex.value,
        )
    }
}
