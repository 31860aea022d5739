package client

import app.location2.LocationFix

/**
 * Receives each location fix that the client's location source reports.
 */
interface LocationListener2 {
    fun onLocation(fix: LocationFix)
}
