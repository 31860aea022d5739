/*
 * Open event with id 78 that carries a Contact, so subclasses share the id.
 */
package app.event

import app.contacts.Contact

open class ContactRemoveMessage(
    val contact: Contact
) : Event(78)
