/*
 * Forwards platform GPS listener events to the tracker's UI runner, so the handling happens there
 * and not on the LocationManager callback thread.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import app.geo.TrackerTask

/**
 * Base location listener for when play services is unavailable.
 */
class GpsLocationListener(
    val tracker: BaseLocationTracker
) : LocationListener {
    
    override fun onLocationChanged(location: Location) {
        tracker.uiRunner.post(TrackerTask(2, tracker, location))
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // Required override, no action needed
    }

    override fun onProviderEnabled(provider: String) {
        // Status type 0 makes ProviderStatusTask run its provider-enabled branch.
        tracker.uiRunner.post(ProviderStatusTask(tracker, provider, 0))
    }

    override fun onProviderDisabled(provider: String) {
        // Status type 1 makes ProviderStatusTask take its provider-disabled branch, which only
        // logs.
        tracker.uiRunner.post(ProviderStatusTask(tracker, provider, 1))
    }
}
