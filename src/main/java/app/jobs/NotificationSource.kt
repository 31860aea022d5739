package app.jobs

import kotlinx.coroutines.flow.Flow

/**
 * A source of notifications.
 */
interface NotificationSource {
    /** Returns notifications count observable. */
    val countUpdates: Flow<Int>

    /** Gets notification count. */
    val count: Int

    /** Refreshes notifications. */
    fun refresh()
}
