package app.analytics.action

/**
 * Why a network sign-up failed; the order picks the dialog that is shown.
 */
enum class ConnectionState {
    NETWORK_EXISTS,
    NO_CONNECTION,
    ERROR
}
