/*
 * Suspend block that emits the history item's count into the chat view model's countFlow, ignoring
 * the scope it runs in.
 */
package com.seldezo.ui

import app.history5.HistoryItem
import kotlinx.coroutines.CoroutineScope

class EmitCountCoroutine constructor(val owner: ChatViewModel, val source: HistoryItem) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.countFlow.emit(source.count)
    }

}
