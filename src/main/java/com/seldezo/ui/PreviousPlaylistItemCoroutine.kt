package com.seldezo.ui

import history.HistoryItemAudio
import kotlinx.coroutines.CoroutineScope

/**
 * Announces the playlist item that the "previous" button started, so the history list redraws
 * that row. Runs as a coroutine block because emit may suspend.
 */
class PreviousPlaylistItemCoroutine(
    private val owner: ChatViewModel,
    private val item: HistoryItemAudio,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.itemChanges.emit(item)
    }
}
