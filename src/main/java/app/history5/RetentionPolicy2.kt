package app.history5

/**
 * How long the history keeps messages, and the deletion of those older than that.
 */
interface RetentionPolicy2 {
    /** Whether the default retention (keep everything) is in force. */
    fun isEnabled(): Boolean

    /**
     * Deletes messages older than hours (the configured age when null). onDone runs when the work
     * is done; returns whether anything was to be deleted.
     */
    fun deleteMessages(hours: Int? = null, force: Boolean = false, onDone: Runnable? = null): Boolean

    /** Whether any message is older than hours. */
    fun isOlderThan(hours: Int): Boolean
}
