package app.account2

/**
 * One button event: the button, what happened to it (pressed or released), which of its keys and
 * the accessory value that came with it.
 */
interface AccountSession {
    val button: Account2
    val state: ButtonAction?
    val session: ButtonKey?
    val value: Int
    fun isConnecting(): Boolean
    fun isRunning(): Boolean
}
