/*
 * Runs on the UI runner after GpsLocationListener reports a provider being enabled (0) or disabled
 * (any other value). Both branches act only while the tracker is started, play services have no
 * registered callback, and the provider is "gps". An enabled event restarts tracking from scratch,
 * while a disabled event only logs.
 */
package app.location

import app.log.AppUtils

class ProviderStatusTask(
    val tracker: BaseLocationTracker,
    val provider: String,
    val statusType: Int
) : Runnable {
    override fun run() {
        when (statusType) {
            0 -> {
                // Provider enabled
                if (tracker.started && (tracker as PlayServicesLocationSource).locationCallback == null && "gps" == provider) {
                    AppUtils.logInfo("(GEO) Base location updates are available")
                    // The GPS listener is torn down and fallbackActive is cleared before
                    // startTracking, so the restart tries play services first and falls back to
                    // GPS only if they still can't start.
                    tracker.stopFallbackTracking()
                    tracker.fallbackActive = false
                    tracker.startTracking()
                }
            }
            else -> {
                // Provider disabled
                if (tracker.started && (tracker as PlayServicesLocationSource).locationCallback == null && "gps" == provider) {
                    AppUtils.logInfo("(GEO) Base location updates are unavailable")
                }
            }
        }
    }
}
