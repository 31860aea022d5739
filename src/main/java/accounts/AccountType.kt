/*
 * Makes account.TokenType usable in the accounts package as AccountType.
 */
package accounts

typealias AccountType = account.TokenType
