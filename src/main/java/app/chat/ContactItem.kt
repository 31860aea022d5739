/*
 * Chat item that pairs a contact with a count and a read flag.
 */
package app.chat

import app.contacts.Contact

interface ContactItem : ChatItem {
    val count: Int
    val isRead: Boolean
    val contact: Contact
}
