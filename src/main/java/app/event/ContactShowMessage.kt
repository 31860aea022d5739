/*
 * Event with id 104 that carries a Contact.
 */
package app.event

import app.contacts.Contact

internal class ContactShowMessage(
    val contact: Contact
) : Event(104)
