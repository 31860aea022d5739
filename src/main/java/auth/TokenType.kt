package auth

/**
 * The sign-in token types live in the account package.
 */
typealias TokenType = account.TokenType
