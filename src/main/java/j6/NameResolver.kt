package j6

import account.AccountDisplayNameProvider
import app.account3.Account2
import javax.inject.Inject

/**
 * The name that an account goes by in analytics: its display name, else its username.
 */
class NameResolver @Inject constructor() {
    fun resolve(account: Account2): String? = AccountDisplayNameProvider(account, null).getDisplayName()?.toString()
}
