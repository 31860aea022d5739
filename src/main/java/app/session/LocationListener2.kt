package app.session

import app.location2.LocationFix

/**
 * Callback that receives each new location fix through onLocation.
 */
interface LocationListener2 {

    /**
     * Notifies the listener of a new location fix.
     */
    fun onLocation(location: LocationFix)
}
