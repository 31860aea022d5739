/*
 * Removes a given account from the held manager only when the account reports isRemovable.
 */
package account

import app.account3.Account2
import app.account3.AccountManager2

class AccountRemover(val accounts : AccountManager2): (Account2) -> Unit {
    override fun invoke(account: Account2) {
        if (account.isRemovable) {
            accounts.remove(account)
        }
    }
}
