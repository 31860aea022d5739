package core

import app.contacts.Contact

/** Formats a contact's name for display. */
interface ContactFormatter {
    fun getDisplayName(contact: Contact?): String
}
