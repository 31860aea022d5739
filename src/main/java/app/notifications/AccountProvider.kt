package app.notifications

import app.account3.Account2
import tg.c_2

// Provides the account itself (kind 0) or its details.
class AccountProvider(
    private val account: Account2,
    private val kind: Int,
) : c_2<Any> {
    /**
     * Kind 0 yields the account itself; any other value yields its details.
     */
    override fun get(): Any = when (kind) {
        0 -> account
        else -> account.profile
    }
}
