package app.channels

/** A channel that the user was blocked from, with the time the block ends (0: no end). */
interface BlockedChannel {
    fun getName(): String
    fun getBlockedUntil(): Long
}
