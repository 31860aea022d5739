package app.account3

/**
 * Removes every account of the app, then runs the given callback.
 */
interface RemoveAllAccountsUseCase : AccountCallback
