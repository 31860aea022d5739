/*
 * AccountKind refers to account.TokenType, not the TokenType enum of app.account3.
 */
package app.account3

typealias AccountKind = account.TokenType
