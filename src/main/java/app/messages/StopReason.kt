package app.messages

/**
 * Why an outgoing voice message stopped.
 */
enum class StopReason {
    USER_ENDED,
    MAX_DURATION_EXCEEDED
}
