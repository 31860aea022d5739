/*
 * Another name for the app account manager, under the account state package.
 */
package accountstate

typealias AccountRepository = app.account3.AccountManager2
