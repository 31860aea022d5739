/*
 * Lets this package name the purchases package's PurchaseType enum directly.
 */
package app.purchase

typealias PurchaseType = app.purchases.PurchaseType
