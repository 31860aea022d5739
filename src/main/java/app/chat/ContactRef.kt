/*
 * Chat item that refers to an optional contact, which may be null.
 */
package app.chat

import app.contacts.Contact

interface ContactRef : ChatItem {
    val contact: Contact?
}
