package handlers

import app.session.LocationTracker

/**
 * Gives a running location tracker a new interval, in seconds, on the UI thread: a pending
 * timer is dropped and the next one is set with the new interval. [kind] tells the callers'
 * variants apart; each one reschedules the same way.
 */
class IntervalRunnable(
    private val tracker: LocationTracker,
    private val intervalSeconds: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        tracker.intervalSeconds = intervalSeconds
        tracker.cancelScheduled()
        tracker.scheduleLocate()
    }
}
