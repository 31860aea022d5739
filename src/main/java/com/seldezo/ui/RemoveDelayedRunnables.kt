/*
 * After two seconds, removes each listed message that is still pending and runs its cached
 * Runnable, if there is one.
 */
package com.seldezo.ui

import app.history3.MessageItem
import kotlinx.coroutines.delay

internal class RemoveDelayedRunnables(private val messages: List<MessageItem>, private val viewModel: ContactMessagesViewModel) {

    suspend operator fun invoke() {
        delay(2000L)
        messages.forEach {
            if (viewModel.pendingMessages.remove(it)) {
                (viewModel.messageCache.remove(it) as Runnable?)?.run()
            }
        }
    }

}
