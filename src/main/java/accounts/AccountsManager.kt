package accounts

import app.account3.AccountManager2
import images.ImageTile

/**
 * The account manager as the account list uses it, with the profile tiles that it caches.
 */
interface AccountsManager : AccountManager2 {
    fun getCurrentAccount(): Account
    fun getCachedTile(account: Account): ImageTile?
}
