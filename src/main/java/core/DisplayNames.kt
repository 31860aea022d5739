package core

import app.contacts.Contact
import client.DisplayName
import contacts.AdhocGroup
import contacts.ContactList

/**
 * Works out the names that users, channel users and ad hoc groups are shown under: a contact's
 * display name as text, the others as display names that the history shows.
 */
interface DisplayNames {
    fun getDisplayName(contact: Contact?, channelUser: Any?, full: Boolean): String?
    fun forName(contacts: ContactList, account: Any?, username: String?, fallback: String?, full: Boolean): DisplayName?
    fun forChannelUser(contacts: ContactList, account: Any?, user: Any?, full: Boolean): DisplayName?
    fun forAdhoc(contacts: ContactList, account: Any?, adhoc: AdhocGroup): DisplayName?
}
