package app.location2

import androidx.annotation.MainThread

/**
 * Both callbacks are annotated to run on the main thread.
 */
interface LocationListener2 {
    /**
     * Called when a location is available.
     */
    @MainThread
    fun onLocation(location: LocationFix)

    /**
     * Called when the location could not be retrieved.
     */
    @MainThread
    fun onLocationError(error: LocationError)
}
