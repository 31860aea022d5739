/*
 * AccountRegistry names AccountManager2, the manager that RemoveAllAccountsUseCaseImpl clears.
 */
package app.account3

typealias AccountRegistry = AccountManager2
