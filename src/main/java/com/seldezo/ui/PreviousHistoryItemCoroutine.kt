package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Announces the index of the history row that the "previous" button started. Runs as a coroutine
 * block because emitInteger may suspend.
 */
class PreviousHistoryItemCoroutine(
    private val owner: ChatViewModel,
    private val index: Int,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.emitInteger(index)
    }
}
