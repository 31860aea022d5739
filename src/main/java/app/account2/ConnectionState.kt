package app.account2

interface ConnectionState {
    fun isConnected(): Boolean
    /**
     * Exposes the connection as both a snapshot and a kk.i stream.
     */
    val connectedFlow: kk.i<Boolean>
}
