/*
 * Runs one of two actions on a LocationTracker. Action 0 stops the current location fix and clears
 * the tracker's pending schedule and targets. Any other value schedules a one-off "send location"
 * run in 20 seconds. A lastUpdate of 0 means nothing is scheduled, so scheduling happens at most
 * once until a cancel zeroes it again.
 */
package app.core

import app.ui.AppServices

class LocationTask(
    val owner: LocationTracker,
    val action: Int
) : Runnable {
    override fun run() {
        val tracker = owner
        when (action) {
            0 -> {
                val callback = tracker.callbackAdapter
                if (callback != null) {
                    tracker.locationManager.removeUpdates(callback)
                    tracker.logger.info("(LOCATION) Canceling location fix")
                }
                tracker.callbackAdapter = null
                if (tracker.lastUpdate != 0L) {
                    val power = AppServices.powerManager
                    power.hasPending(tracker.lastUpdate)
                    tracker.lastUpdate = 0L
                }
                tracker.contact = null
                tracker.weakTarget = null
            }

            else -> {
                if (tracker.lastUpdate == 0L) {
                    val power = AppServices.powerManager
                    tracker.lastUpdate =
                        power.scheduleOnce(20 * 1000L, tracker, "send location")
                }
            }
        }
    }
}
