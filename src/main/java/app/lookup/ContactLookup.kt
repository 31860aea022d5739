package app.lookup

import app.account3.AccountSupplier
import app.contacts.Contact

/**
 * Finds users among the current account's contacts.
 */
object ContactLookup {
    /**
     * The user contact with this name in the current account, or, for a user who is none of its
     * contacts (a channel's blocked user), a user of that name; null when there is no account or
     * no name.
     */
    @JvmStatic
    fun find(accounts: AccountSupplier, name: String?): Contact? {
        if (name.isNullOrEmpty()) return null
        val account = accounts.invoke() ?: return null
        return account.findContact(name, false) ?: app.channel.ChatUser(name)
    }
}
