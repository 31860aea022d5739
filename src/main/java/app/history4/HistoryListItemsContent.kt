/*
 * Renders the history item at a given index inside a lazy list, choosing a composable by the
 * item's view-state type; only text messages receive the event callbacks.
 */
package app.history4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.history.viewstate.CompletedVoiceHistoryItemViewState
import app.history.viewstate.ErrorHistoryItemViewState
import app.history.viewstate.HistoryItemViewState
import app.history.viewstate.TextHistoryItemViewState
import app.history.viewstate.TypingHistoryItemViewState

import app.account2.UiEventHandler
import viewstate.ChannelHistoryItemViewState

@Suppress("NAME_SHADOWING")
class HistoryListItemsContent(private val items: List<HistoryItemViewState>, private val callbacks: UiEventHandler) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Reads the list directly, so an index outside it throws instead of rendering nothing.
        when (val item = this@HistoryListItemsContent.items[index]) {
            // The same renderers as MessageList.
            is TextHistoryItemViewState -> ChatMessage(item, this@HistoryListItemsContent.callbacks)
            is ChannelHistoryItemViewState -> ChannelMessage(item)
            is CompletedVoiceHistoryItemViewState -> StatusMessage(item)
            // Matched by equality with a single value rather than by type, unlike the other
            // branches.
            TypingHistoryItemViewState -> TypingIndicator()
            is ErrorHistoryItemViewState -> SystemMessage(item)
        }
    }
}
