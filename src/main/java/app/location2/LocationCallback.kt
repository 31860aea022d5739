package app.location2

import app.core.LocationTracker

/**
 * Told when a location request for a target ran out of time without a location.
 */
interface LocationCallback {
    fun onLocationTimeout(request: LocationTracker, target: Any)
}
