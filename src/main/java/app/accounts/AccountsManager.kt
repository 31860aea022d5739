/*
 * AccountsManager is yet another name for app.account3.AccountManager2.
 */
package app.accounts

typealias AccountsManager = app.account3.AccountManager2
