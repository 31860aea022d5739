package app.account2

/**
 * The connection state of the button that is always at hand, the one used when no device button
 * reports its state: it counts as connected from the moment that its state is first watched.
 */
open class ShortcutMonitor : ConnectionManager() {
    override fun isConnected(): Boolean = connected

    override fun onConnectionRequested() {
        markConnected()
    }
}
