/*
 * Builds reply and forward display-name providers from a message item and an optional contact.
 */
package app.ui

import app.contacts.Contact
import app.history3.MessageItem

interface ChatItemFactory {
    fun createReply(item: MessageItem, contact: Contact?): DisplayNameProvider
    fun createForward(item: MessageItem, contact: Contact?): DisplayNameProvider
}
