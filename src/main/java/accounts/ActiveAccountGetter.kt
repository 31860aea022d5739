/*
 * Another name for ActiveAccountHolder, whose call gives the active account or null.
 */
package accounts

typealias ActiveAccountGetter = ActiveAccountHolder
