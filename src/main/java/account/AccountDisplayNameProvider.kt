package account

import app.account3.Account2
import app.contacts.ContactRepository
import app.ui.DisplayNameProvider
import app.photo.ImageUtils

class AccountDisplayNameProvider(@JvmField val account: Account2, @JvmField val contacts: ContactRepository?) : DisplayNameProvider {
    override fun getDisplayName(): String? {
        // With contacts null, the safe call makes isNullOrEmpty true, so the account names are
        // used.
        if (account.isEnabled && !contacts?.getUsername().isNullOrEmpty())
            return contacts?.getUsername()
        // Falls back to account.username when nullIfEmpty yields null.
        return ImageUtils.nullIfEmpty(account.profile.displayName) ?: account.username
    }

    /** The display name as text, as the connect request sends it for the author. */
    fun getFullName(): String? = getDisplayName()?.toString()
}
