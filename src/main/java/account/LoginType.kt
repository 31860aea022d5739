/*
 * Another name for TokenType, which tells how an account signs in.
 */
package account

typealias LoginType = TokenType
