package app.contacts

import app.history3.MessageItem

interface ContactMessageListener {
    fun onMessagesLoaded(contact: Contact, messages: List<MessageItem>)
    fun onMessageSent(contact: Contact, message: MessageItem)
    fun onMessageReceived(contact: Contact, message: MessageItem)
    /**
     * Gets the default handling as a function, so an implementation can defer to it or override
     * it.
     */
    fun shouldHandleMessage(contact: Contact, message: MessageItem, defaultHandler: () -> Boolean): Boolean
}
