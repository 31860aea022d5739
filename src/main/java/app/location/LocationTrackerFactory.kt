/*
 * Builds each tracker from the app context, the shared UI runner and the shared logger in
 * AppServices. With the code shown, create always returns a PlayServicesLocationSource in the
 * requested accuracy mode, wired to the given callbacks.
 */
package app.location

import app.clock.UiRunner
import app.location2.LocationError
import app.location2.LocationFix
import app.location2.LocationSource
import app.location2.LocationSourceFactory
import app.ui.AppServices

/**
 * Creates location trackers from the app's shared services.
 */
class LocationTrackerFactory : LocationSourceFactory {

    override fun create(
        highAccuracy: Boolean,
        onLocationAvailable: (LocationFix) -> Unit,
        onLocationError: (LocationError) -> Unit
    ): LocationSource {
        val context = AppServices.appContext
        val uiRunner = AppServices.uiRunnerProvider.get() as UiRunner
        val logger = AppServices.logger
        return PlayServicesLocationSource(
            highAccuracy, context, uiRunner, logger,
            onLocationAvailable,
            onLocationError
        )
    }
}
