/*
 * Another name for Account2, the app account type, under this package.
 */
package accountbase

typealias BaseAccount = app.account3.Account2
