/*
 * Another name for TokenType; unknown stored names read back as its first entry.
 */
package account

typealias AccountType = TokenType
