/*
 * AccountRegistry in app.accounts also resolves to app.account3.AccountManager2.
 */
package app.accounts

typealias AccountRegistry = app.account3.AccountManager2
