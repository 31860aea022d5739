package accounts

import app.account3.Account2
import app.account3.AccountManager2

/**
 * The accounts as the contact list and the overlay see them, over the account manager: the one in
 * use now is the manager's current account.
 */
class AccountsImpl(private val manager: AccountManager2) : Accounts {
    override val current: Account2?
        get() = manager.getCurrent()
}
