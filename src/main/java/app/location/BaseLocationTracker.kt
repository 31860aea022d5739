/*
 * Starts location tracking: it tries fused play services updates first and falls back to the
 * platform GPS provider when they can't be started. start and stop guard on started. startTracking
 * chooses the path, and fallbackActive stays true once the GPS path is taken, so later calls skip
 * play services until stop or a provider-enabled event clears it. The code casts this to
 * PlayServicesLocationSource in several places, so every concrete subclass must be one or a
 * ClassCastException follows. Subclasses supply setPlayServicesEnabled, which stopFallbackTracking
 * calls with false.
 */
package app.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.clock.UiRunner
import app.location2.LocationErrors
import app.location2.LocationFix
import app.location2.LocationSource
import app.log.AppUtils
import app.dispatch3.CallbackAdapter
import app.ui.AppServices
import app.ui.LogSink
import app.ui.PermissionsManager
import app.ui.PlaybackBridge
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

/**
 * Location tracking through play services updates, falling back to the platform GPS provider
 * when play services can't be used.
 */
abstract class BaseLocationTracker(
    val highAccuracy: Boolean,
    @JvmField val context: Context,
    val uiRunner: UiRunner,
    @JvmField val logger: LogSink,
    val onLocationAvailable: (LocationFix) -> Unit,
    val onLocationError: (LocationErrors) -> Unit
) : LocationSource {
    
    /**
     * Set by start and cleared by stop; ProviderStatusTask also reads it to ignore provider events
     * while the tracker is idle.
     */
    @JvmField var started: Boolean = false
    /**
     * Handle of the scheduled timer, or 0 when none is scheduled; cancelTimeout resets it.
     */
    var timeoutHandle: Long = 0
    @JvmField var failureCount: Int = 0
    /**
     * True once the GPS path was chosen; while set, startTracking does not try play services
     * again.
     */
    @JvmField var fallbackActive: Boolean = false
    var fallbackListener: GpsLocationListener? = null
    /**
     * Makes the permission-missing fix go out once per tracker object; the shown code never clears
     * it.
     */
    var unavailableReported: Boolean = false
    
    /**
     * Reports the accuracy mode the tracker was built with; LocationService compares it with the
     * mode its listeners need and recreates the tracker when they differ.
     */
    override fun isActive(): Boolean = highAccuracy
    
    override fun stop() {
        // A second stop, or a stop before start, does nothing.
        if (!started) return
        started = false
        fallbackActive = false
        cancelTimeout()
        stopFallbackTracking()
    }
    
    /**
     * Turns off play services via setPlayServicesEnabled(false), then unregisters the GPS listener
     * if there is one. Errors from removeUpdates are swallowed so that the listener reference is
     * still cleared and the timer is still cancelled.
     */
    fun stopFallbackTracking() {
        setPlayServicesEnabled(false)
        val listener = fallbackListener
        if (listener != null) {
            AppUtils.logDebug("(GEO) Base location tracking is stopping")
            try {
                val systemService = context.getSystemService("location")
                val locationManager = systemService as LocationManager
                locationManager.removeUpdates(listener)
            } catch (e: Throwable) {
            }
        }
        fallbackListener = null
        cancelTimeout()
    }
    
    /**
     * startTracking starts play services location updates, or the GPS fallback when they can't be
     * used, and reports an error when neither could be started.
     */
    fun startTracking() {
        // Play services are tried only when the fallback is not already active, fine location is
        // granted, availability returns SUCCESS, and no callback is registered yet; any other case
        // yields false and leads to the GPS path.
        val startedPlayServices = if (!fallbackActive) {
            val playServices = this as PlayServicesLocationSource
            val hasFineLocation = (AppServices.permissionsProvider.get() as PermissionsManager).hasFineLocationPermission()
            if (!hasFineLocation) {
                playServices.logger.error("(GEO) Play services can't start (fine location permission is not granted)")
                false
            } else {
                // Try to start play services based location tracking.
                val googlePlayServicesAvailable = try {
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(playServices.context)
                } catch (e: Throwable) {
                    playServices.logger.logError("(GEO) Play services unavailable", e)
                    -1
                }
                if (googlePlayServicesAvailable == ConnectionResult.SUCCESS && playServices.locationCallback == null) {
                    val callback = LocationUpdateCallback(playServices)
                    playServices.logger.info("(GEO) Starting play services location updates")
                    try {
                        val fusedLocationProviderClient: FusedLocationProviderClient =
                            LocationServices.getFusedLocationProviderClient(playServices.context)
                        val locationRequest = LocationRequest()
                        // High accuracy asks for updates every 5000 ms, or as fast as 1000 ms, at
                        // high priority; otherwise every 10000 ms, or as fast as 5000 ms, at
                        // balanced power.
                        if (playServices.highAccuracy) {
                            locationRequest.setInterval(5000L)
                            locationRequest.setFastestInterval(1000L)
                            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        } else {
                            locationRequest.setInterval(10000L)
                            locationRequest.setFastestInterval(5000L)
                            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                        }
                        fusedLocationProviderClient.requestLocationUpdates(
                            locationRequest, callback, Looper.getMainLooper()
                        )
                        // The callback is stored only after requestLocationUpdates returns without
                        // throwing; a non-null locationCallback marks play services as running for
                        // getLastLocation and ProviderStatusTask.
                        playServices.locationCallback = callback
                        true
                    } catch (e: Throwable) {
                        playServices.logger.logError("(GEO) Failed to start play services location updates", e)
                        false
                    }
                } else {
                    false
                }
            }
        } else {
            false
        }

        val startedFallback = if (!startedPlayServices) {
            // Set before registration is attempted, so fallbackActive stays true even when GPS
            // registration throws.
            fallbackActive = true
            if (fallbackListener == null) {
                try {
                    val gpsLocationListener = GpsLocationListener(this)
                    val systemService = context.getSystemService("location")
                    val locationManager = systemService as LocationManager
                    // GPS updates use a minimum interval of 1000 ms in high accuracy mode or 5000
                    // ms otherwise, and a minimum distance of 3 metres.
                    locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        if (highAccuracy) 1000L else 5000L,
                        3f,
                        gpsLocationListener
                    )
                    AppUtils.logDebug("(GEO) Base location tracking started")
                    this.fallbackListener = gpsLocationListener
                    true
                } catch (e: Throwable) {
                    AppUtils.logError("(GEO) Base location tracking failed to start", e)
                    false
                }
            } else {
                // An existing GPS listener counts as started, so a repeated call does not register
                // a second listener.
                true
            }
        } else {
            true
        }

        if (!unavailableReported) {
            // Without fine location, listeners get one fix with sourceType -1 and accuracy -1.0 as
            // a marker; this happens whichever path was started.
            if (!(AppServices.permissionsProvider.get() as PermissionsManager).hasFineLocationPermission()) {
                val l = LocationFix()
                l.sourceType = -1
                l.accuracy = -1.0
                onLocationAvailable.invoke(l)
                unavailableReported = true
            }
        }

        if (startedFallback) {
            // The timer is scheduled only if none is pending; the delay is 15000 / 3 = 5000 ms.
            if (timeoutHandle == 0L) {
                val l = 15000L
                timeoutHandle = (AppServices.powerManagerProvider.get() as PlaybackBridge).schedule(l / 3, CallbackAdapter(this, 3), "geo fail timer")
            }
        } else {
            // Reached only when the GPS fallback could not be registered.
            onLocationError.invoke(LocationErrors.UNAVAILABLE)
        }
    }

    abstract fun setPlayServicesEnabled(enabled: Boolean)

    fun cancelTimeout() {
        // Acts only on a positive handle, then resets both the handle and failureCount.
        if (timeoutHandle > 0) {
            (AppServices.powerManagerProvider.get() as PlaybackBridge).hasPending(timeoutHandle)
            timeoutHandle = 0
            failureCount = 0
        }
    }

    override fun start() {
        // Makes start idempotent; startTracking runs only on the transition from stopped to
        // started.
        if (started) return

        started = true
        startTracking()
    }

    override fun getLastLocation(): LocationFix? {
        val playServices = this as PlayServicesLocationSource
        // The source is picked by whether a play services callback is registered, not by
        // fallbackActive.
        val usePlayServices = playServices.locationCallback != null
        return try {
            if (usePlayServices) {
                // Get the last known location from play services location updates.
                val lastLocation: Task<Location> =
                    LocationServices.getFusedLocationProviderClient(playServices.context).lastLocation
                // The task is not waited on; if play services have not finished it yet, null is
                // returned.
                if (lastLocation.isComplete) {
                    LocationFix(lastLocation.result, false)
                } else {
                    null
                }
            } else {
                // See if the last known location from the built-in location manager is available.
                val systemService = context.getSystemService("location")
                val locationManager = systemService as LocationManager
                val lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (lastKnownLocation != null) {
                    LocationFix(lastKnownLocation, false)
                } else {
                    null
                }
            }
        } catch (e: Throwable) {
            // Ignore.
            null
        }
    }
}
