/*
 * A function with no arguments and no result.
 */
package app.account3

interface VoidSupplier: () -> Unit
