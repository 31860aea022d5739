/*
 * DialogRequest also resolves to account.TokenType, the same type as AccountKind.
 */
package app.account3

typealias DialogRequest = account.TokenType
