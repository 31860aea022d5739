package app.media

/**
 * The measured delay of a transmission, in milliseconds.
 */
data class LatencyStats(val delay: Long)
