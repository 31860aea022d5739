package profiles

import app.contacts.ContactDetails

/** Finds contacts by name. */
object ContactLookup {
    /** The first of [contacts] whose name equals [name], ignoring case; null when none does. */
    @JvmStatic
    fun find(contacts: Iterable<ContactDetails>?, name: String?): ContactDetails? {
        if (contacts == null || name.isNullOrEmpty()) return null
        return contacts.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
