/*
 * A function that takes a no-argument callback, as AccountCurrentHandler implements it.
 */
package app.account3

interface AccountCallback: (() -> Unit) -> Unit
