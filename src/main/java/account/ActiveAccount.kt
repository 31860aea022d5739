/*
 * Another name for ActiveAccountHolder, which gives the active account or null.
 */
package account

typealias ActiveAccount = accounts.ActiveAccountHolder
