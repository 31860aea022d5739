/*
 * AuthType is one more name for account.TokenType in this package.
 */
package app.account3

typealias AuthType = account.TokenType
