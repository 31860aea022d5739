package filters

import app.contacts.Contact
import contacts.Conversation

/**
 * Picks the conversations of a contact list: the contacts that the recents list shows besides
 * its own entries. The kind tells the call sites apart; all match the same way.
 */
class ContactFilter(val kind: Int) : filter.ContactFilter {
    override fun matches(contact: Contact): Boolean = contact is Conversation
}
