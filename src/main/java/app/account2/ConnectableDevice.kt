package app.account2

interface ConnectableDevice {
    /**
     * Returns 4 when the state reports connected, otherwise -1.
     */
    fun getConnectionState2(): Int = if (getState().isConnected()) 4 else -1
    fun disconnect() {}
    fun getState(): ConnectionState
    /** The connection state under the name that the button settings screen reads. */
    fun getWatcher(): ConnectionState = getState()
}
