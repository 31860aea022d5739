/*
 * A function taking an account plus optional success and error callbacks.
 */
package app.account3

interface AccountStateHandler: (Account2, (() -> Unit)?, (() -> Unit)?) -> Unit
