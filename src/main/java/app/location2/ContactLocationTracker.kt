package app.location2

import app.contacts.Contact

/**
 * Results for a tracked contact are delivered to the LocationEvents passed to track().
 */
interface ContactLocationTracker {
    fun start()

    fun stop()

    /**
     * @param startTimeoutTimer `true` to start a timer that limits how long tracking may take.
     */
    fun track(
        contact: Contact,
        events: LocationEvents,
        startTimeoutTimer: Boolean
    )
}
