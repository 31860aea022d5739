/*
 * Event with id 154 exposing a Contact, a ChannelUser conversation and a title as a
 * ContactMessageHolder.
 */
package app.event

import app.contacts.Contact
import app.contacts.ChannelUser
import app.chat.ContactMessageHolder

internal class EmergencyMessage(
    override val contact: Contact,
    override val conversation: ChannelUser,
    override val title: String
) : Event(154), ContactMessageHolder
