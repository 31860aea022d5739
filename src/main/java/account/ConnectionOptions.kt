/*
 * Another name for TokenType, the choice between app credentials and single sign-on.
 */
package account

typealias ConnectionOptions = TokenType
