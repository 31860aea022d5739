package app.net

/**
 * How a connection attempt ended.
 */
enum class ConnectionStatus {
    CONNECTED,
    FAILED,
    ABORTED
}
