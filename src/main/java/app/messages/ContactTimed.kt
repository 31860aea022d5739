/*
 * Declares a contact owner, which can be set or be null, together with a timestamp.
 */
package app.messages

import app.contacts.Contact

interface ContactTimed {
    fun getOwner(): Contact?

    fun getTime(): Long

    fun setOwner(contact: Contact?)
}
