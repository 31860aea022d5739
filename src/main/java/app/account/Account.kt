/*
 * Lets code in this package use app.account3.Account2 under the name Account.
 */
package app.account

typealias Account = app.account3.Account2
