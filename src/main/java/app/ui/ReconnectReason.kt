package app.ui

/** Why the app reconnected, as the reconnect analytics event reports it. */
enum class ReconnectReason {
    NetworkChange,
    ServerDisconnect,
    Timeout,
    User,
}
