/*
 * Another name for the app account manager; the accounts package declares its own AccountRegistry
 * interface.
 */
package account

typealias AccountRegistry = app.account3.AccountManager2
