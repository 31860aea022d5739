package app.calls

/**
 * Consumes message events.
 */
interface MessageEventConsumer {
    /** Whether it is consuming a call's message events now: a call is active. */
    fun isActive(): Boolean
}
