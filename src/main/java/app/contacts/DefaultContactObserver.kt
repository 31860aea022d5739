package app.contacts

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

/**
 * Watches the account's default-contact setting. Kind 0: when the entry changes, the contact
 * manager reloads the default contact from it.
 */
class DefaultContactObserver(
    val kind: Int,
    private val entry: ConfigEntry<*>,
    private val owner: ContactManager2
) : EntryObserver {
    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        when (kind) {
            0 -> if (changedEntry === entry) owner.refreshContact()
            else -> throw IllegalStateException("Unknown observer kind $kind")
        }
    }
}
