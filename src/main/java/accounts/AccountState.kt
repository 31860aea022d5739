package accounts

/**
 * Whether an account is enabled for use.
 */
interface AccountState {
    fun isEnabled(): Boolean
}
