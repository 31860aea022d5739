/*
 * AccountType in app.account3 resolves to account.TokenType, as AuthType does.
 */
package app.account3

typealias AccountType = account.TokenType
