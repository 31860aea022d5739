/*
 * Suspend block that wraps the given text in a StatusEvent and emits it on the owner's
 * statusEvents, ignoring the scope it receives.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope
import text.PlainText

class EmitStatusCoroutine(private val owner: ChatViewModel, private val statusText: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.statusEvents.emit(StatusEvent(PlainText(statusText)))
    }
}
