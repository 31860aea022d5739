/*
 * Makes account.TokenType usable in the accounts package without an import.
 */
package accounts

typealias TokenType = account.TokenType
