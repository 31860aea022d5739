package app.account3

/**
 * Returns the state of the given account.
 *
 * Params:
 * - account: account
 *
 * Returns:
 *  account state
 */
class AccountStateMapper(private val accounts: AccountManager2) : AccountStateFunction {
    /**
     * Passes the account straight to the manager's lookup of its state (null when none).
     */
    override fun invoke(account: Account2) = accounts.listenerFor(account)
}
