package app.location

import app.callbacks.Callback1
import app.clock.UiRunner
import app.location2.LocationSource
import app.location2.LocationSourceFactory
import app.ui.AppServices

/**
 * Creates location trackers from the app's shared services.
 */
class LocationTrackerFactory : LocationSourceFactory {

    /**
     * Every tracker is a PlayServicesLocationSource, the type BaseLocationTracker casts itself to.
     * Context, runner and logger come from AppServices.
     */
    override fun create(
        highAccuracy: Boolean,
        onLocationAvailable: Callback1,
        onLocationError: Callback1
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
