package app.bluetooth

/**
 * The state of a PTT button's connection; the order picks the toast that is shown.
 */
enum class ConnectionMode {
    CONNECTED,
    DISCONNECTED,
    ERROR
}
