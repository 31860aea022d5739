package accounts

import app.account3.AccountManager2

/**
 * The app's list of accounts as the generated component hands it on: the account manager.
 */
interface AccountRegistry : AccountManager2
