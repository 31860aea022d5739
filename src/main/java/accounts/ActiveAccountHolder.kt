package accounts

import app.account3.Account2

/**
 * Gives the account that is active now, or null while no account is signed in.
 */
fun interface ActiveAccountHolder {
    operator fun invoke(): Account2?
}
