/*
 * Is told of an updated contact and reports whether it is dirty.
 */
package app.contacts

interface ContactUpdateListener {
    fun onContactUpdated(updatedContact: Contact)
    fun isDirty(): Boolean
}
