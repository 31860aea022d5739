package app.contacts

import app.flow.ReadOnlyState

/**
 * The blocked contacts of the account, by name, as a state that screens observe; ContactNameIndex
 * holds them.
 */
interface ContactBlocklist : contacts.FailedAddHandler {
    val blocklist: ReadOnlyState<Set<String>?>
    fun addToBlocklist(contact: Contact)
    fun removeFromBlocklist(contact: Contact)
    /** A contact that the server removed from the list leaves the blocklist too. */
    fun onRemoved(contact: Contact) = removeFromBlocklist(contact)
    /** A contact that could not be added goes on the blocklist. */
    override fun onAddFailed(contact: Contact) = addToBlocklist(contact)
    fun replaceBlocklist(contactList: ContactRepository)
    fun reset()
}
