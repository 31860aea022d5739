package app.history

import app.contacts.Contact

interface ContactListener {
    /**
     * Receives a contact, which may be null.
     */
    fun onContact(contact: Contact?)
}
