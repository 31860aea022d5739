package app.account3

/**
 * An account as the app's screens hold it: the credentials, storage and copy of every account.
 */
interface Account : account.Account
