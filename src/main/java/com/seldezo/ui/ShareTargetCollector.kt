/*
 * Collects the source's code flow and hands each event to the owner's onEvent. It suspends until
 * the flow completes or the caller is cancelled.
 */
package com.seldezo.ui

import app.bus.CodeEventSource

class ShareTargetCollector(
    private val source: CodeEventSource,
    private val owner: ChatsShareViewModel
) {
    suspend fun collect() {
        source.codeFlow().collect { event ->
            owner.onEvent(event)
        }
    }
}
