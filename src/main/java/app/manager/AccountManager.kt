package app.manager

/**
 * The account manager that hands itself to DispatchRunnable (kind 12) to delete an account's
 * files and stored data.
 */
typealias AccountManager = account.AccountManager2
