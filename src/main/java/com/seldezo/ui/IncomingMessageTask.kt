package com.seldezo.ui

import app.contacts.Contact
import app.core3.ParseUtils
import app.history3.MessageItem
import kotlinx.coroutines.CoroutineScope

/**
 * An incoming message that the shown chat claimed while it scrolls along with new messages: it is
 * placed in order and counts as read, since the list follows it. When the chat no longer shows the
 * contact, or stopped scrolling along, by the time this runs, the message gets its default handling
 * instead.
 */
internal class IncomingMessageTask(
    private val contact: Contact,
    private val owner: ContactMessagesViewModel,
    private val message: MessageItem,
    private val defaultHandler: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!owner.autoScroll || !contact.equalsContact(owner.contact)) {
            defaultHandler()
            return
        }
        val messages = owner.messages
        if (!messages.contains(message)) {
            messages.add(ParseUtils.lowerBoundIndex(owner.messageResolver, message, messages), message)
        }
        owner.seenMessages.add(message)
        owner.lastReadMessage = message
        owner.updateUiStateIfRequired()
    }
}
