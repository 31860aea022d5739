/*
 * Another name for Account2, the account type that account suppliers return.
 */
package account

typealias AccountSupplierValue = app.account3.Account2
