package com.seldezo.ui

import kotlinx.coroutines.delay
import messages.MessageItem

class PendingRemovalTask(
    private val manager: ContactMessagesViewModel,
    private val target: MessageItem
) {
    suspend fun run() {
        delay(2000)
        // Cleanup runs only if the item was still pending after two seconds.
        if (manager.pendingMessages.remove(target)) {
            manager.messageCache.remove(target)?.run()
        }
    }
}
