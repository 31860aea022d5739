package app.media

/**
 * One finished transmission: how long it ran, in milliseconds, and why it ended.
 */
data class TransmissionStats(val duration: Long, val endReason: MessageEndReason)
