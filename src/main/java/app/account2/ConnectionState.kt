package app.account2

interface ConnectionState {
    fun isConnected(): Boolean
    /**
     * Exposes the connection as a stream as well as the isConnected snapshot.
     */
    fun observeConnected(): kotlinx.coroutines.flow.Flow<Boolean>
}
