/*
 * Brings accounts.ActiveAccountHolder into app.account3 under the same simple name.
 */
package app.account3

typealias ActiveAccountHolder = accounts.ActiveAccountHolder
