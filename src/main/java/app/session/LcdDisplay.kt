package app.session

import app.contacts.Contact

/**
 * The small LCD that some push-to-talk devices carry: it shows the selected contact or the mode
 * name. Contacts may arrive null, and the mode name may also be null.
 */
interface LcdDisplay {
    fun onContact(contact: Contact?)

    fun clear()

    fun onModeChanged(modeName: CharSequence?)
}
