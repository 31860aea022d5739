/*
 * AccountType in app.accounts refers to account.TokenType, matching app.account3's alias.
 */
package app.accounts

typealias AccountType = account.TokenType
