package app.contacts

import app.history3.MessageItem

interface ContactMessageListener {
    fun onMessagesLoaded(contact: Contact, messages: List<MessageItem>)
    fun onMessageAdded(contact: Contact, message: MessageItem)
    fun onMessageUpdated(contact: Contact, message: MessageItem)
    /**
     * Gets the default handling as a function, so an implementation that claims the message can
     * still run it later. Returns true when the message was claimed.
     */
    fun tryHandleMessage(contact: Contact, message: MessageItem, defaultHandler: () -> Unit): Boolean
}
