package recentsapi

import app.contacts.Contact

/** Told when a contact's entry has been removed from the recents list. */
fun interface RecentsListener {
    fun onContactRemoved(contact: Contact)
}
