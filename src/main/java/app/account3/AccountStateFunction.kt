package app.account3

/**
 * Returns the state of the given account.
 */
interface AccountStateFunction: (Account2) -> AccountListener?
