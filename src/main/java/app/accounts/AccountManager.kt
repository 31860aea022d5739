/*
 * AccountManager is app.account3.AccountManager2, the same type as AccountRegistry here.
 */
package app.accounts

typealias AccountManager = app.account3.AccountManager2
