package l6

/**
 * Whether the emergency channel was connected when the emergency began: finishing the emergency
 * disconnects it again only when the emergency itself opened the connection.
 */
enum class ConnectionState {
    UNKNOWN,
    CONNECTED,
    DISCONNECTED,
}
