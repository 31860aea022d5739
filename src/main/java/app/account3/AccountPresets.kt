/*
 * AccountPresets is a further name for account.TokenType, like AccountKind here.
 */
package app.account3

typealias AccountPresets = account.TokenType
