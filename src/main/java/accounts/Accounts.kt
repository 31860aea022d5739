package accounts

import app.account3.Account2

/**
 * The accounts as the overlay and the contact list see them: the one in use now.
 */
interface Accounts {
    val current: Account2?
}
