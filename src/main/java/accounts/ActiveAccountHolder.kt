package accounts

import app.account3.Account2
import app.account3.AccountSupplier

/**
 * Gives the account that is active now, or null while no account is signed in: an account
 * supplier (the history sources and the session state take it as one).
 */
fun interface ActiveAccountHolder : AccountSupplier {
    override operator fun invoke(): Account2?
}
