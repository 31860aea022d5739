package app.jobs

/**
 * A source of notifications.
 */
interface NotificationSource {
    /** Returns notifications count observable. */
    val countUpdates: kk.i<Int>

    /** Gets notification count. */
    val count: Int

    /** Refreshes notifications. */
    fun refresh()
}
