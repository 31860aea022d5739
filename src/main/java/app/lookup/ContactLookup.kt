package app.lookup

import app.account3.AccountSupplier
import app.contacts.Contact

/**
 * Finds users among the current account's contacts.
 */
object ContactLookup {
    /**
     * The user contact with this name in the current account, or null when there is no account,
     * no name or no such contact.
     */
    @JvmStatic
    fun find(accounts: AccountSupplier, name: String?): Contact? {
        if (name.isNullOrEmpty()) return null
        return accounts.invoke()?.findContact(name, false)
    }
}
