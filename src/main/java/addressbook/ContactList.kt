package addressbook

import model.Contact

/**
 * The contacts of the signed-in account, as the favorites walk through them.
 */
interface ContactList {
    /** Calls the action once for every contact of the list. */
    fun forEachContact(action: (Contact) -> Unit)
}
