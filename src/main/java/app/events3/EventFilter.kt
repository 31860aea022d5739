package app.events3

import platform.Channel

/**
 * Implementations pair a test, accepts, with extraction, collectItems; both read the same Channel
 * event.
 */
interface EventFilter {
    /**
     * Returns the items derived from the given [event].
     *
     * @param event The event to read.
     * @return A list of items derived from the event.
     */
    fun collectItems(event: Channel): List<Any>

    /**
     * Decides if this filter accepts the given [event].
     *
     * @param event The event to check.
     * @return `true` if this filter accepts the event, `false` otherwise.
     */
    fun accepts(event: Channel): Boolean
}
