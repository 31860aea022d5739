/*
 * Lets this package name the app account manager without importing it.
 */
package account

typealias AccountManager = app.account3.AccountManager2
