package com.seldezo.ui

import app.contacts.Contact
import app.core3.ParseUtils
import app.history3.MessageItem
import kotlinx.coroutines.CoroutineScope

internal class MessageUpdatedTask(
    private val contact: Contact,
    private val owner: ContactMessagesViewModel,
    private val message: MessageItem
) : suspend (CoroutineScope) -> Unit {

    /**
     * The stored copy of the message is replaced by the updated one, which may move it in the
     * order. A message that the list does not hold is left out.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (!contact.equalsContact(owner.contact)) {
            return
        }
        val messages = owner.messages
        val index = messages.indexOf(message)
        if (index < 0) {
            return
        }
        messages.removeAt(index)
        messages.add(ParseUtils.lowerBoundIndex(owner.messageResolver, message, messages), message)
        if (owner.selectedMessages.remove(message)) {
            owner.selectedMessages.add(message)
        }
        owner.updateUiStateIfRequired()
    }
}
