/*
 * Records analytics sources and logins, dismisses everything, and sends to a contact with success
 * or error callbacks.
 */
package app.plugins2

import app.contacts.Contact

interface ContactActionHandler {
    fun trackSource(analyticsSource: String)
    fun trackLogin(analyticsSource: String, username: String)
    fun dismissAll()
    fun sendToContact(contact: Contact, source: String, onSuccess: () -> Unit, onError: () -> Unit)
}
