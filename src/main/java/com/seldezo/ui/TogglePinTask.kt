package com.seldezo.ui

import app.contacts.Group2
import app.history3.MessageItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body for launch that pins or unpins a message of a channel through
 * pinMessageAction, which also refreshes the pinned list and reports the analytics.
 */
class TogglePinTask(
    private val isUnpin: Boolean,
    private val viewModel: ChannelMessagesViewModel,
    private val messageItem: MessageItem,
    private val channel: Group2,
    private val shouldUnpinHistory: Boolean,
    private val now: Long,
    private val oldPin: MessageItem?,
    private val nowOldPin: Long,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pinMessageAction(isUnpin, viewModel, messageItem, channel, shouldUnpinHistory, now, oldPin, nowOldPin)
    }
}
