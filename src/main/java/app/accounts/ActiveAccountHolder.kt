/*
 * Brings accounts.ActiveAccountHolder into app.accounts under its own simple name.
 */
package app.accounts

typealias ActiveAccountHolder = accounts.ActiveAccountHolder
