/*
 * Receives fused location callbacks and moves the work onto the tracker's UI runner. When location
 * becomes unavailable, a TrackerTask is posted after a 5000 ms delay. For each result, only the
 * first non-null location is posted as a BackgroundAction.
 */
package app.location

import app.geo.TrackerTask
import app.session.BackgroundAction
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Attaches to location updates.
 */
class LocationUpdateCallback(
    val tracker: PlayServicesLocationSource
) : LocationCallback() {

    var lastTimestamp = 0L

    override fun onLocationAvailability(availability: LocationAvailability) {
        if (!availability.isLocationAvailable) {
            tracker.uiRunner.postDelayed(
                TrackerTask(3, this, tracker),
                5000L
            )
        }
    }

    override fun onLocationResult(result: LocationResult) {
        // A batch with no non-null location posts nothing.
        val loc = result.locations.firstOrNull { it != null }
        if (loc != null) {
            tracker.uiRunner.post(BackgroundAction(this, tracker, 10, loc))
        }
    }
}
