/*
 * Lets this package name ActiveAccountHolder from the accounts package without importing it.
 */
package account

typealias ActiveAccountHolder = accounts.ActiveAccountHolder
