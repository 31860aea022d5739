/*
 * A function that supplies an account or null, as CurrentAccountSupplier does.
 */
package app.account3

interface AccountSupplier: () -> Account2?
