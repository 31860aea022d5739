/*
 * Chat item describing a selection of contacts, with state flags, an optional policy, and
 * operations to add a contact or record recents. Membership is tested with isSameContact rather
 * than equality, and a null contact is never contained.
 */
package app.chat

import app.contacts.Contact
import app.contacts.ContactDetails
import app.history.HistoryStore

interface ContactsSelection : ChatItem {
    fun addRecent(recents: HistoryStore): Boolean
    val isEmpty: Boolean
    val isSelected: Boolean
    val isEnabled: Boolean
    val isVisible: Boolean
    val isPinned: Boolean
    val contacts: List<Contact>
    /** Whether the contact is one of [contacts]. */
    fun containsContact(contact: Contact?): Boolean = contact != null && contacts.any { it.isSameContact(contact) }
    fun addContact(contact: Contact?): Boolean
    val isMuted: Boolean
    val policy: ContactDetails?
}
