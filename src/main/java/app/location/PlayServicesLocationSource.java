/*
 * Location tracker that stops its fused-provider updates and, when asked, switches to a fallback
 * mode and restarts tracking.
 */
package app.location;

import android.content.Context;

import app.clock.UiRunner;

import app.ui.LogSink;

import com.google.android.gms.location.LocationServices;

import kotlin.jvm.functions.Function1;

public final class PlayServicesLocationSource extends BaseLocationTracker {

    public LocationUpdateCallback locationCallback;

    public PlayServicesLocationSource(boolean flag, Context context, UiRunner uiRunner, LogSink logSink, Function1 firstCallback, Function1 secondCallback) {
        super(flag, context, uiRunner, logSink, firstCallback, secondCallback);
    }

    @Override
    public final void setPlayServicesEnabled(boolean useFallback) {
        if (this.locationCallback != null) {
            LogSink logSink = this.logger;
            logSink.info("(GEO) Stopping play services location updates");
            try {
                // A failed removal is logged and not rethrown, so the state reset below still
                // runs.
                LocationServices.getFusedLocationProviderClient(this.context).removeLocationUpdates(this.locationCallback);
            } catch (Throwable e) {
                logSink.logError("(GEO) Failed to cancel play services location updates", e);
            }
        }
        // Cleared even when removal threw, so a later call does not try to remove the same
        // callback again.
        this.locationCallback = null;
        cancelTimeout();
        if (useFallback) {
            this.fallbackActive = true;
            // The failure count restarts at 0 for the fallback; tracking restarts only if it had
            // already been started.
            this.failureCount = 0;
            if (this.started) {
                startTracking();
            }
        }
    }
}
