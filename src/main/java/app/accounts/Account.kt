/*
 * Lets app.accounts code name app.account3.Account2 simply as Account.
 */
package app.accounts

typealias Account = app.account3.Account2
