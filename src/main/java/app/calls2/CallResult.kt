package app.calls2

/**
 * The answer to a dispatch call request.
 */
enum class CallResult {
    SUCCESS,
    DRIVER_IN_CALL,
    ERROR,
    UNKNOWN
}
