package app.calls2

/**
 * What happened to a dispatch call.
 */
enum class CallAction {
    RECEIVED,
    ACCEPTED,
    TRANSFERRED,
    RETURNED,
    ENDED,
    ERROR
}
