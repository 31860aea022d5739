package com.seldezo.ui

import app.core3.ParseUtils
import app.history3.MessageItem
import kotlinx.coroutines.CoroutineScope

internal class PendingMessagesTask(
    private val messagesToLoad: List<MessageItem?>,
    private val owner: ContactMessagesViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Puts the filtered messages into the list in order and takes them out of the pending set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val messages = owner.messages
        for (message in messagesToLoad) {
            if (message == null) {
                continue
            }
            owner.pendingMessages.remove(message)
            if (!messages.contains(message)) {
                messages.add(ParseUtils.lowerBoundIndex(owner.messageResolver, message, messages), message)
            }
        }
        owner.updateUiStateIfRequired()
    }
}
