/*
 * Event with id 180 exposing a count, a Contact and a read flag as a ContactItem.
 */
package app.event

import app.contacts.Contact
import app.chat.ContactItem

internal class ContactFlagMessage(
    override val count: Int,
    override val contact: Contact,
    override val isRead: Boolean
) : Event(180), ContactItem
