/*
 * SignInType is another alias of account.TokenType, not app.account3.TokenType.
 */
package app.account3

typealias SignInType = account.TokenType
