package app.session

import app.contacts.Contact

/**
 * Contacts may arrive null, and the mode name may also be null.
 */
interface ListCallback {
    fun onContact(contact: Contact?)

    fun clear()

    fun onModeChanged(modeName: CharSequence?)
}
