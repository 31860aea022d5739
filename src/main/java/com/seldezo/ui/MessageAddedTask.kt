package com.seldezo.ui

import app.contacts.Contact
import app.core3.ParseUtils
import app.history3.MessageItem
import kotlinx.coroutines.CoroutineScope

internal class MessageAddedTask(
    private val contact: Contact,
    private val owner: ContactMessagesViewModel,
    private val message: MessageItem
) : suspend (CoroutineScope) -> Unit {

    /**
     * A message of the shown contact is inserted in order; a message of another contact is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (!contact.equalsContact(owner.contact)) {
            return
        }
        val messages = owner.messages
        if (!messages.contains(message)) {
            messages.add(ParseUtils.lowerBoundIndex(owner.messageResolver, message, messages), message)
        }
        owner.updateUiStateIfRequired()
    }
}
