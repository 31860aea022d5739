/*
 * Chat item pairing a contact with an optional MessageEntry.
 */
package app.chat

import app.contacts.Contact
import app.messages.MessageEntry

interface ContactMessageItem : ChatItem {
    val contact: Contact
    val message: MessageEntry?
}
