package accounts

/**
 * Tells whether the current account runs with restricted rights.
 */
interface CurrentAccountProvider {
    fun isRestricted(): Boolean
}
