/*
 * Event with id 33 that carries a Contact.
 */
package app.event

import app.contacts.Contact

internal class ContactSelectMessage(
    val contact: Contact
) : Event(33)
