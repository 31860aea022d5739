package com.seldezo.ui

import app.contacts.Contact
import app.core3.ParseUtils
import app.history3.MessageItem
import kotlinx.coroutines.CoroutineScope

internal class MessagesLoadedTask(
    private val contact: Contact,
    private val owner: ContactMessagesViewModel,
    private val loaded: List<MessageItem>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Messages of another contact are ignored. Each loaded message leaves the pending set and is
     * placed in order, unless the list holds it already.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (!contact.equalsContact(owner.contact)) {
            return
        }
        val messages = owner.messages
        for (message in loaded) {
            owner.pendingMessages.remove(message)
            if (!messages.contains(message)) {
                messages.add(ParseUtils.lowerBoundIndex(owner.messageResolver, message, messages), message)
            }
        }
        owner.updateUiStateIfRequired()
    }
}
