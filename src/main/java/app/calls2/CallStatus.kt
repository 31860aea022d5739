package app.calls2

/**
 * The state of a dispatch call.
 */
enum class CallStatus {
    PENDING,
    ACTIVE,
    ENDED,
    DISCONNECTED,
    ERROR
}
