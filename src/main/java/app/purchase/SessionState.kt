/*
 * Lets this package name the purchases package's SessionState enum directly.
 */
package app.purchase

typealias SessionState = app.purchases.SessionState
