package app.contacts

import app.flow.ReadOnlyState

/**
 * The blocked contacts of the account, by name, as a state that screens observe; ContactNameIndex
 * holds them.
 */
interface ContactBlocklist {
    val blocklist: ReadOnlyState<Set<String>?>
    fun addToBlocklist(contact: Contact)
    fun removeFromBlocklist(contact: Contact)
    /** A contact that the server removed from the list leaves the blocklist too. */
    fun onRemoved(contact: Contact) = removeFromBlocklist(contact)
    fun replaceBlocklist(contactList: ContactRepository)
    fun reset()
}
