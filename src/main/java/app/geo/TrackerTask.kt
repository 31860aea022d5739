package app.geo

import android.location.Location
import app.location.BaseLocationTracker
import app.location2.LocationFix
import app.location.LocationUpdateCallback
import app.location.PlayServicesLocationSource

/**
 * A location tracker's work, run on its UI runner.
 *
 * Kind 2 (tracker, location) hands a fix from the GPS fallback to the tracker's listener, which
 * also ends the pending fail timer. Kind 3 (callback, tracker) runs 5 s after play services
 * reported location as unavailable: if that callback is still the tracker's, tracking moves to the
 * GPS fallback.
 */
class TrackerTask(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val tracker = first as BaseLocationTracker
                tracker.cancelTimeout()
                tracker.onLocationAvailable.invoke(LocationFix(second as Location, true))
            }
            else -> {
                val callback = first as LocationUpdateCallback
                val tracker = second as PlayServicesLocationSource
                if (tracker.locationCallback === callback) {
                    tracker.setPlayServicesEnabled(true)
                }
            }
        }
    }
}
