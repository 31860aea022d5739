/*
 * Open event with id 105 that carries a Contact, so subclasses share the id.
 */
package app.event

import app.contacts.Contact

open class ContactAddMessage(
    val contact: Contact
) : Event(105)
