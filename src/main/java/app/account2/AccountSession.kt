package app.account2

/**
 * A connection session for one account, with its state and error count.
 */
interface AccountSession {
    fun getAccount(): Account2
    fun getSession(): ButtonKey
    fun getState(): ButtonAction
    fun isConnecting(): Boolean
    fun isRunning(): Boolean
    fun getErrorCount(): Int
}
