/*
 * Plain contract, not a chat item: a contact, its ChannelUser conversation and a title.
 */
package app.chat

import app.contacts.Contact
import app.contacts.ChannelUser

interface ContactMessage {
    val contact: Contact
    val conversation: ChannelUser
    val title: String
}
