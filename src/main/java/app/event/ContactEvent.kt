package app.event

import app.contacts.Contact

/** An event about one contact. */
interface ContactEvent {
    fun getContact(): Contact
}
