/*
 * Keeps a map of location listeners to their optional configs and runs at most one tracker for all
 * of them. Each change to the map is wrapped in a FutureTask and posted to the UI runner. The
 * posted task then calls updateTracking, which derives the needed accuracy and stops, recreates or
 * starts the tracker. Callers get a Future whose value is whether a tracker exists after the
 * change.
 */
package app.location

import app.clock.UiRunner
import app.location2.FlagHolder
import app.location2.LocationError
import app.location2.LocationFix
import app.location2.LocationListener2
import app.location2.LocationProvider
import app.location2.LocationSource
import app.shifts.ConnectionHandle
import app.ui.AppServices
import app.ui.PermissionsManager
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/**
 * Keeps the registered location listeners and runs one tracker for them.
 */
class LocationService(
    val trackerFactory: LocationTrackerFactory
) : LocationProvider {
    /**
     * The values are per-listener configs; a null value counts as not requesting high accuracy in
     * updateTracking.
     */
    @JvmField val listeners = HashMap<LocationListener2, FlagHolder?>()
    var tracker: LocationSource? = null
    var fineAccess: Boolean
    var backgroundAccess: Boolean

    init {
        val permissions = AppServices.permissionsProvider.get() as PermissionsManager
        fineAccess = permissions.hasFineLocationPermission()
        backgroundAccess = permissions.hasBackgroundLocationPermission()
    }

    /**
     * True while any listener is registered, whether or not a tracker is running.
     */
    override fun isAvailable(): Boolean = listeners.isNotEmpty()


    override fun startUpdates(listener: LocationListener2): Future<Boolean> {
        return startUpdatesWithConfig(listener, null)
    }

    override fun startUpdatesWithConfig(listener: LocationListener2, config: FlagHolder?): Future<Boolean> {
        val task = FutureTask(
            Callable {
                listeners[listener] = config
                updateTracking()
                // The future answers whether a tracker runs after the update.
                tracker != null
            }
        )
        (AppServices.uiRunnerProvider.get() as UiRunner).post(task)
        return task
    }

    override fun removeUpdates(listener: LocationListener2): Future<Boolean> {
        // Removing an unknown listener still recomputes tracking; an empty map stops and drops the
        // tracker.
        val task = FutureTask(Callable { listeners.remove(listener); updateTracking(); tracker != null })
        (AppServices.uiRunnerProvider.get() as UiRunner).post(task)
        return task
    }

    override fun release() {
        (AppServices.uiRunnerProvider.get() as UiRunner).post(ConnectionHandle(this, 17))
    }

    override val cachedLocation: LocationFix?
        get() {
            val t = Thread.currentThread()
            val appContext = AppServices.appContext ?: return null
            val mt = appContext.mainLooper.thread
            // On the main thread the tracker is read directly. Other threads post a task and block
            // in get() until it has run, and get null if it fails or the wait is interrupted.
            if (t.id == mt.id) {
                val current = tracker ?: return null
                return current.getLastLocation()
            }
            // The tracker is read inside the posted task, so a tracker replaced in the meantime is
            // seen at run time.
            val task = FutureTask(Callable { tracker?.getLastLocation() })
            (AppServices.uiRunnerProvider.get() as UiRunner).post(task)
            return try {
                task.get()
            } catch (e: ExecutionException) {
                null
            } catch (e: InterruptedException) {
                null
            }
        }

    override val location: LocationFix?
        get() {
            // Always null; cachedLocation is the getter that reaches the tracker.
            return null
        }

    @Synchronized
    override fun requestSingleUpdate(listener: LocationListener2): Future<Boolean> {
        val task = FutureTask(
            Callable {
                // A listener that was already registered keeps the FlagHolder(false) config
                // afterwards. A new one is added through a stand-in that passes on the first fix
                // or error, then removes itself and recomputes tracking.
                val hasUpdate = listeners.containsKey(listener)
                // The wrapper passes its own reference to removeUpdates, which matches the key it
                // was stored under.
                val target = if (hasUpdate) listener else object : LocationListener2 {
                    override fun onLocation(location: LocationFix) { listener.onLocation(location); removeUpdates(this) }
                    override fun onLocationError(error: LocationError) { listener.onLocationError(error); removeUpdates(this) }
                }
                listeners[target] = FlagHolder(false)

                updateTracking()
                tracker != null
            }
        )
        (AppServices.uiRunnerProvider.get() as UiRunner).post(task)
        return task
    }

    fun updateTracking() {
        val iterator = listeners.values.iterator()
        // High accuracy is kept only if every config is non-null and enabled. With configs
        // {enabled, null}, the null entry sets it to false.
        var highAccuracy = true

        while (iterator.hasNext()) {
            val config = iterator.next()
            if (config != null && config.enabled) {
                continue
            }
            highAccuracy = false
        }

        if (listeners.isEmpty()) {
            val current = tracker
            if (current != null) {
                current.stop()
                tracker = null
            }
        } else {
            val current = tracker
            // A running tracker in the wrong accuracy mode is stopped and dropped so that a new
            // one is built below.
            if (current != null && highAccuracy != current.isActive()) {
                current.stop()
                tracker = null
            }

            if (tracker == null) {
                // Both callbacks go to ListenerDispatcher on this service, with 0 for locations
                // and 1 for errors.
                val onLocationAvailable = ListenerDispatcher(this, 0)
                val onLocationError = ListenerDispatcher(this, 1)
                // The factory's result is cast to BaseLocationTracker before start, so any other
                // LocationSource type would throw here.
                tracker = trackerFactory.create(highAccuracy, onLocationAvailable, onLocationError)
                (tracker as BaseLocationTracker).start()
            }
        }
    }
}
