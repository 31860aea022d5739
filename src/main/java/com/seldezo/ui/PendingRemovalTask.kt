package com.seldezo.ui

import app.history3.MessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Launched for a message that is loading; the continuation argument is not used. */
class PendingRemovalTask(
    private val manager: ContactMessagesViewModel,
    private val target: MessageItem,
    continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(2000)
        // Cleanup runs only if the item was still pending after two seconds.
        if (manager.pendingMessages.remove(target)) {
            (manager.messageCache.remove(target) as Runnable?)?.run()
        }
    }
}
