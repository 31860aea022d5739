/*
 * Lets button code call Account2, the registry's button type, PttButton.
 */
package app.account2

typealias PttButton = Account2
