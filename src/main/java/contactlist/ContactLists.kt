package contactlist

import app.account.SortComparator
import app.contact.Contact

/** The address book contact list: loading and ordering (see app.contact.Contact). */
object ContactLists {
    /** Fills target with items, or with the address book when items is null, sorted by id. */
    @JvmStatic
    fun reloadContacts(target: ArrayList<Contact>, items: List<*>?): ArrayList<Contact> =
        Contact.reloadContacts(target, items)

    /** Orders address book contacts by id, ignoring case. */
    @JvmStatic
    fun contactComparator(): SortComparator = Contact.getContactComparator()
}
