/*
 * Forwards each location fix or error to the tracker by posting a task on its uiRunner, so the
 * tracker handles them there instead of inside the callback.
 */
package app.core

import app.callbacks.ActionRunnable
import app.location2.LocationError
import app.location2.LocationFix
import app.location2.LocationListener2

class LocationCallbackAdapter(val handler: LocationTracker) : LocationListener2 {
    override fun onLocation(location: LocationFix) {
        handler.uiRunner.post(LocationTask2(handler, location))
    }

    override fun onLocationError(error: LocationError) {
        handler.uiRunner.post(ActionRunnable(25, handler, error))
    }
}
