/*
 * Event with id 155 exposing a Contact, a ChannelUser conversation and a title as a
 * ContactMessage.
 */
package app.event

import app.contacts.Contact
import app.contacts.ChannelUser
import app.chat.ContactMessage

internal class EmergencyContactMessage(
    override val contact: Contact,
    override val conversation: ChannelUser,
    override val title: String
) : Event(155), ContactMessage
