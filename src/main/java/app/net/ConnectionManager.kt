package app.net

import app.clock.BaseButtonDevice

/**
 * The queue that network tasks run on. Foreground and background each hold it apart; it cancels
 * its tasks only once neither side holds.
 */
interface ConnectionManager {
    /** Holds the queue for the given side. */
    fun disconnect(isForeground: Boolean)

    /** Lets go of the given side; with neither side held the queued tasks are cancelled. */
    fun reset(isForeground: Boolean)

    fun cancelAll()

    fun getQueueSize(): Int

    /** The signal that wakes the worker for the next task. */
    fun getTimer(): BaseButtonDevice

    fun schedule(task: Worker2)
}
