package app.session

import app.location2.LocationFix

/**
 * Receives each location fix that the tracker settles on; the tracker holds it weakly.
 */
interface LocationSink {
    fun updateLocation(fix: LocationFix)
}
