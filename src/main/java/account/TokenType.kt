package account

/**
 * How an account signs in: with the app's own credentials or through single sign-on.
 */
enum class TokenType {
    Seldezo,
    Sso;

    companion object {
        /** Reads the stored name; anything unknown or missing is Seldezo. */
        @JvmStatic
        fun fromValue(value: String?): TokenType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Seldezo
    }
}
