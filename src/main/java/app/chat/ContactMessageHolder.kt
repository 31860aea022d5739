/*
 * Chat item holding a contact, its ChannelUser conversation and a title.
 */
package app.chat

import app.contacts.Contact
import app.contacts.ChannelUser

interface ContactMessageHolder : ChatItem {
    val contact: Contact
    val conversation: ChannelUser
    val title: String
}
