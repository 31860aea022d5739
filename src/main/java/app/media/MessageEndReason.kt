package app.media

/**
 * Why an outgoing voice message ended: it was finished, it hit the maximum length, or another
 * contact's message cut in.
 */
enum class MessageEndReason {
    COMPLETED,
    MAX_DURATION_EXCEEDED,
    CONTACT_INTERRUPT
}
